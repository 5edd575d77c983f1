/*
 * Runnable that tells the video-add service's current progress listener the job is done: it sets
 * progress to 100 and then passes on the completion message.
 */
package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

public class VideoAddCompleteNotifier implements Runnable {
    public final String message;
    public final Video_addCreate_Service2D service;

    public VideoAddCompleteNotifier(Video_addCreate_Service2D service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when run, not when built; if none is attached, the message is
        // dropped.
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // Sent before onCreateComplete, so the listener receives 100 first.
            progressListener.updateProgress(100.0f);
            progressListener.onCreateComplete(this.message);
        }
    }
}
