package app.audio;

/**
 * Plain holder for four text fields; it has no behaviour.
 */
public class SongMeta {
    public String title, artist, album, path;


}
