package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

/**
 * Final step for the 3D video. It forces the bar to full, then passes the message on.
 */
public class VideoCompleteNotifier implements Runnable {
    public final String message;
    public final VideoCreate_Service3D service;

    public VideoCompleteNotifier(VideoCreate_Service3D videoCreate_Service3D, String str) {
        this.service = videoCreate_Service3D;
        this.message = str;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.listenerHolder.listener;
        // Without a listener the completion is dropped, and nothing retries it.
        if (progressListener != null) {
            Progress_Activity_acty progress_Activity_acty = (Progress_Activity_acty) progressListener;
            // Set to 100 first so the bar is full before completion handling runs.
            progress_Activity_acty.updateProgress(100.0f);
            progress_Activity_acty.onCreateComplete(this.message);
        }
    }
}
