package app.music.core.picker;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Photopicker.PickImage_Activity;

/**
 * A tap on an image of PickImage_Activity's grid, handed to the grid's listener.
 */
public class AlbumClickHandler implements View.OnClickListener {
    public final PickImage_Activity.AlbumGridAdapter adapter;
    public final ImageModel image;

    public AlbumClickHandler(PickImage_Activity.AlbumGridAdapter adapter, ImageModel image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemListAlbumClick(image);
    }
}
