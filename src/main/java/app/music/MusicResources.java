/*
 * Holds the raw resource ids of the music tracks as constants, so code can name a track without
 * reaching into R directly.
 */
package app.music;

import com.galrono.photovideomakerwithmusic.R;

public final class MusicResources {
    public static final int musicTrackThree = R.raw._3;
    public static final int musicTrackTwo = R.raw._2;
    public static final int birthday_music = R.raw.birthday_music;
    public static final int color_party_music = R.raw.color_party_music;
    public static final int dubstep_music = R.raw.dubstep_music;
}
