package app.music.core.picker;

/**
 * One picker entry: a folder (its name, first image and path) or an image (its name and file),
 * with how often the image is selected. Folders sort by name.
 */
public class ImageModel implements Comparable<ImageModel> {
    public String name;
    public String pathFile;
    public String pathFolder;
    public int imageCount;

    public ImageModel(String name, String pathFile, String pathFolder, int imageCount) {
        this.name = name;
        this.pathFile = pathFile;
        this.pathFolder = pathFolder;
        this.imageCount = imageCount;
    }

    @Override
    public int compareTo(ImageModel other) {
        return name.compareToIgnoreCase(other.name);
    }
}
