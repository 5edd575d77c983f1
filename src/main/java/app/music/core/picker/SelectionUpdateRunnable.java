package app.music.core.picker;

import android.os.Handler;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;

/**
 * Started on a worker thread after a pick: hands the update back to the main thread through the
 * handler, which runs it after the new thumbnail is laid out, so the strip scrolls to the newest
 * thumbnail and the grid's badges show the new count.
 */
public class SelectionUpdateRunnable implements Runnable {
    public final GalleryPhoto_Activity activity;
    public final Handler handler;

    public SelectionUpdateRunnable(GalleryPhoto_Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.selectedScrollView.fullScroll(View.FOCUS_RIGHT);
                if (GalleryPhoto_Activity.photoAdapter != null) {
                    GalleryPhoto_Activity.photoAdapter.updateCounts(activity.selectedImages);
                }
            }
        });
    }
}
