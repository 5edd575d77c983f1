package app.music.core.picker;

/**
 * The picker screen that takes an image tapped in PhotoAdapter.
 */
public interface OnImageClickListener {
    void onImageClick(ImageModel image);
}
