package app.music.theme;

import com.galrono.photovideomakerwithmusic.R;

/**
 * The 3D themes: each turns one photo away and the next one in, in depth. Shine is a new project's
 * theme.
 */
public enum ThemeStyle3D {
    Shine("Shine", R.drawable.theme_shine),
    Cube("Cube", R.drawable.theme_cube),
    Flip("Flip", R.drawable.theme_flip);

    public final String displayName;
    public final int thumbnail;

    ThemeStyle3D(String displayName, int thumbnail) {
        this.displayName = displayName;
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
