/*
 * Passes a progress value to the progress screen scaled to a quarter of its size; for example, 80
 * becomes 80 × 25 / 100 = 20.
 */
package app.listeners;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;

public class ProgressUpdateTask implements Runnable {
    public final Progress_Activity_acty activity;
    public final float progress;

    public ProgressUpdateTask(Progress_Activity_acty activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.updateProgress((this.progress * 25.0f) / 100.0f);
    }
}
