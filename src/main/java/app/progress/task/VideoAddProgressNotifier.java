/*
 * Converts a raw progress amount into a percentage of the video-add service's total and, when run,
 * hands it to the service's listener.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

public class VideoAddProgressNotifier implements Runnable {
    public final float progress;
    public final double progressPercent;
    public final Video_addCreate_Service2D service;

    public VideoAddProgressNotifier(Video_addCreate_Service2D service, float progress) {
        this.service = service;
        this.progress = progress;
        // Computed once in double; for example progress 30 with total 120 gives 30 * 100 / 120 =
        // 25.0.
        this.progressPercent = this.progress * 100.0d / service.total;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // The percentage is narrowed to float; nothing is sent if no listener is attached.
            progressListener.updateProgress((float) this.progressPercent);
        }
    }
}
