package app.music.core.picker;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;

/**
 * The delete button of a thumbnail in the selected strip: removes that thumbnail and its one
 * selection. The strip and selectedImages are added to together, so the thumbnail's place in
 * the strip is its selection's index, even when the same photo is picked more than once.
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
        int index = activity.selectedContainer.indexOfChild(thumbnail);
        activity.selectedContainer.removeView(thumbnail);
        activity.selectedImages.remove(index);
        activity.totalImageText.setText(String.valueOf(activity.selectedImages.size()));
        if (GalleryPhoto_Activity.photoAdapter != null) {
            GalleryPhoto_Activity.photoAdapter.updateCounts(activity.selectedImages);
        }
    }
}
