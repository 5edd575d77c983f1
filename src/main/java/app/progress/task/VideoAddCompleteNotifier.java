package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

/**
 * Final step for the 2D add flow. Progress is pinned to 100 before onCreateComplete receives the
 * message.
 */
public class VideoAddCompleteNotifier implements Runnable {
    public final String message;
    public final Video_addCreate_Service2D service;

    public VideoAddCompleteNotifier(Video_addCreate_Service2D video_addCreate_Service2D, String str) {
        this.service = video_addCreate_Service2D;
        this.message = str;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.listenerHolder.listener;
        // If no listener is attached when this runs, the completion message is lost.
        if (progressListener != null) {
            Progress_Activity_acty progress_Activity_acty = (Progress_Activity_acty) progressListener;
            progress_Activity_acty.updateProgress(100.0f);
            progress_Activity_acty.onCreateComplete(this.message);
        }
    }
}
