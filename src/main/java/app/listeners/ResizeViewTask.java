/*
 * Makes resizeTarget match the measured width and height of measureSource. Real sizes are only
 * copied after measureSource has been measured; before that, both read 0.
 */
package app.listeners;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class ResizeViewTask implements Runnable {
    public final EditPhoto_Activity_cba activity;

    public ResizeViewTask(EditPhoto_Activity_cba activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.resizeTarget.getLayoutParams().height = this.activity.measureSource.getMeasuredHeight();
        this.activity.resizeTarget.getLayoutParams().width = this.activity.measureSource.getMeasuredWidth();
        // Changing the LayoutParams fields alone does not lay the view out again, so a new layout
        // pass is requested.
        this.activity.resizeTarget.requestLayout();
    }
}
