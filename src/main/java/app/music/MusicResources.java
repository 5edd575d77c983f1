package app.music;

/**
 * These are compile-time constants, so callers inline them. Changing a value requires recompiling
 * those callers.
 */
public final class MusicResources{public static final int musicTrackThree=2131755009;public static final int musicTrackTwo=2131755008;public static final int birthday_music=2131755010;public static final int color_party_music=2131755011;public static final int dubstep_music=2131755012;}
