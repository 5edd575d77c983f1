/*
 * Turns a raw progress amount into a percentage of the 3D video service's total and, when run,
 * gives it to that service's listener.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

public class VideoProgressNotifier implements Runnable {
    public final float progress;
    public final double progressPercent;
    public final VideoCreate_Service3D service;

    public VideoProgressNotifier(VideoCreate_Service3D service, float progress) {
        this.service = service;
        this.progress = progress;
        // Fixed at construction in double; for example progress 45 with total 180 gives 45 * 100 /
        // 180 = 25.0.
        this.progressPercent = this.progress * 100.0d / service.total;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // Narrowed to float; skipped entirely when no listener is attached.
            progressListener.updateProgress((float) this.progressPercent);
        }
    }
}
