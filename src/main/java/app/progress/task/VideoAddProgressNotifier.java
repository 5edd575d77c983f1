package app.progress.task;

import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;

/**
 * Reports the 2D add stage as a percentage of the service's total, called directly on the running
 * thread.
 */
public class VideoAddProgressNotifier implements Runnable {
    public final float progress;
    public final double progresspercent;
    public final Video_addCreate_Service2D service;

    public VideoAddProgressNotifier(Video_addCreate_Service2D video_addCreate_Service2D, float f) {
        this.service = video_addCreate_Service2D;
        this.progress = f;
        // For example, progress 30 with total 120 gives 25.0. A total of 0 gives Infinity or NaN
        // instead of throwing.
        this.progresspercent = (((double) this.progress) * 100.0d) / ((double) video_addCreate_Service2D.total);
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.listenerHolder.listener;
        if (progressListener != null) {
            ((Progress_Activity_acty) progressListener).updateProgress((float) this.progresspercent);
        }
    }
}
