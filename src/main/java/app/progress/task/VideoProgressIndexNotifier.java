package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

/**
 * Forwards an already-scaled value unchanged. The caller must pass it on the same 0–100 scale that
 * updateProgress receives elsewhere.
 */
public class VideoProgressIndexNotifier implements Runnable {
    public final int progress;
    public final VideoCreate_Service3D service;

    public VideoProgressIndexNotifier(VideoCreate_Service3D videoCreate_Service3D, int i) {
        this.service = videoCreate_Service3D;
        this.progress = i;
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.listenerHolder.listener;
        // The cast throws ClassCastException if the listener is another ProgressListener type.
        if (progressListener != null) {
            ((Progress_Activity_acty) progressListener).updateProgress((float) this.progress);
        }
    }
}
