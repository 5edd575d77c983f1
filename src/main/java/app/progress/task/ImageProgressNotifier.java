/*
 * Takes a snapshot of image-frame generation progress as a percentage and, when run, posts it to
 * the progress activity's UI thread through a ProgressUpdateTask.
 */
package app.progress.task;

import app.listeners.ProgressUpdateTask;
import app.studio.core.progress.listener.ProgressListener;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;

public class ImageProgressNotifier implements Runnable {
    public final float progress;
    public final ImgCreate_Service2D service;

    public ImageProgressNotifier(ImgCreate_Service2D service) {
        this.service = service;
        // Percent is generated frames times 100 over (frameCount - 1) times FRAMES_PER_PAIR; with
        // 5 images there are 4 gaps, so half of 4 times FRAMES_PER_PAIR frames gives 50.
        this.progress = service.application.generatedFrames.size() * 100.0f / ((service.frameCount - 1) * ImgCreate_Service2D.FRAMES_PER_PAIR);
    }

    @Override
    public void run() {
        ProgressListener progressListener = this.service.application.listener;
        if (progressListener != null) {
            // The listener must be a Progress_Activity_acty; any other type makes this cast throw
            // ClassCastException.
            Progress_Activity_acty activity = (Progress_Activity_acty) progressListener;
            activity.runOnUiThread(new ProgressUpdateTask(activity, this.progress));
        }
    }
}
