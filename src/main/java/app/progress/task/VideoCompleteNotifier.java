/*
 * Runnable that reports completion of the 3D video service: its current listener gets progress
 * 100, then onCreateComplete with the stored message.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

public class VideoCompleteNotifier implements Runnable {
    public final String message;
    public final VideoCreate_Service3D service;

    public VideoCompleteNotifier(VideoCreate_Service3D service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        // Fetched when run; with no listener attached, neither call happens.
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // Sent ahead of the completion callback, so the listener always sees 100 first.
            progressListener.updateProgress(100.0f);
            progressListener.onCreateComplete(this.message);
        }
    }
}
