package app.audio;

/**
 * One song of the online list: its category's name and id, its name and its download URL.
 */
public class SongMeta {
    public String category, categoryId, url, name;


}
