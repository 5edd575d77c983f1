package app.model.image;

import java.io.Serializable;

/**
 * Has no serialVersionUID, so changing its fields changes the computed one.
 */
public class MediaRecord implements Serializable {
    public long id = 0L;
    /**
     * The strings start empty rather than null.
     */
    public String name = "";
    public String path = "";
    public String extra = "";
    /**
     * The file's name, its last-modified time (My Videos sorts by it) and its size as shown.
     */
    public String title = "";
    public long size = 0L;
    public String label = "";
}
