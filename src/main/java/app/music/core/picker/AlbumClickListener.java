package app.music.core.picker;

/**
 * The single-image picker that returns the image tapped in its grid.
 */
public interface AlbumClickListener {
    void onItemListAlbumClick(ImageModel image);
}
