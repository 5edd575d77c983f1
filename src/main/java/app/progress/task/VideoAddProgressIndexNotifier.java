package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

/**
 * Forwards the int unscaled. The caller supplies a value already on the 0–100 progress scale.
 */
public class VideoAddProgressIndexNotifier implements Runnable {
    public final int progress;
    public final Video_addCreate_Service2D service;

    public VideoAddProgressIndexNotifier(Video_addCreate_Service2D video_addCreate_Service2D, int i) {
        this.service = video_addCreate_Service2D;
        this.progress = i;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.listenerHolder.listener;
        // The cast throws ClassCastException unless the listener is a Progress_Activity_acty.
        if (progressListener != null) {
            ((Progress_Activity_acty) progressListener).updateProgress((float) this.progress);
        }
    }
}
