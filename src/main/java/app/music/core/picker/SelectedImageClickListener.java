package app.music.core.picker;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;

/**
 * The delete button of a thumbnail in the selected strip. (Body: issue 4.)
 */
public class SelectedImageClickListener implements View.OnClickListener {
    public final GalleryPhoto_Activity activity;
    public final View thumbnail;
    public final ImageModel image;

    public SelectedImageClickListener(GalleryPhoto_Activity activity, View thumbnail, ImageModel image) {
        this.activity = activity;
        this.thumbnail = thumbnail;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
    }
}
