/*
 * Runnable that passes an integer progress value as is to the 3D video service's listener.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

public class VideoProgressIndexNotifier implements Runnable {
    public final int progress;
    public final VideoCreate_Service3D service;

    public VideoProgressIndexNotifier(VideoCreate_Service3D service, int progress) {
        this.service = service;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The listener is read at run time; if it is null, the update is dropped.
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // The int is widened to float for updateProgress.
            progressListener.updateProgress(this.progress);
        }
    }
}
