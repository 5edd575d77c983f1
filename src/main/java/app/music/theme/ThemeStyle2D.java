package app.music.theme;

import com.galrono.photovideomakerwithmusic.R;

/**
 * The 2D themes: each is a transition in the plane between two photos. Shine is a new project's
 * theme.
 */
public enum ThemeStyle2D {
    Shine(R.drawable.theme_shine),
    Slide(R.drawable.theme_slide),
    Zoom(R.drawable.theme_zoom);

    public final int thumbnail;

    ThemeStyle2D(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
