package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;

/**
 * Reports the 3D video stage as a percentage of the service's total. It calls the activity
 * directly on whichever thread runs it.
 */
public class VideoProgressNotifier implements Runnable {
    public final float progress;
    public final double progresspercent;
    public final VideoCreate_Service3D service;

    public VideoProgressNotifier(VideoCreate_Service3D videoCreate_Service3D, float f) {
        this.service = videoCreate_Service3D;
        this.progress = f;
        // For example, progress 45 with total 90 gives 50.0. A total of 0 gives Infinity or NaN.
        this.progresspercent = (((double) this.progress) * 100.0d) / ((double) videoCreate_Service3D.total);
    }

    @Override
    public void run() {
        // The listener is read when run, not when built, so a detached activity is skipped.
        ProgressListener progressListener = this.service.listenerHolder.listener;
        if (progressListener != null) {
            ((Progress_Activity_acty) progressListener).updateProgress((float) this.progresspercent);
        }
    }
}
