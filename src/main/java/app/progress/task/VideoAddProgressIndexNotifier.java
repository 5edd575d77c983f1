/*
 * Runnable that forwards an integer progress value, unchanged, to the video-add service's
 * listener.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

public class VideoAddProgressIndexNotifier implements Runnable {
    public final int progress;
    public final Video_addCreate_Service2D service;

    public VideoAddProgressIndexNotifier(Video_addCreate_Service2D service, int progress) {
        this.service = service;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Looked up at run time; when no listener is attached, the update is silently skipped.
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // The int widens to float.
            progressListener.updateProgress(this.progress);
        }
    }
}
