package app.music.core.picker;

import android.os.Handler;

import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;

/**
 * Hands the selected strip's update back to the main thread after a pick. (Body: issue 4.)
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
    }
}
