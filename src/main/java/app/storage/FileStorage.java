package app.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files. Everything lives under one folder on external storage, so the
 * videos, songs and work files of a project can be found (and cleared) in one place.
 */
public class FileStorage {
    public static String appFolder = new File(Environment.getExternalStorageDirectory(), "Photo Video Maker").getAbsolutePath();
    /**
     * The saved videos that My Videos lists.
     */
    public static File videoFolder = new File(appFolder, "Videos");
    /**
     * Cut songs, ready to be the video's music.
     */
    public static File outputDir = new File(appFolder, "Music");
    /**
     * Songs downloaded from the online list.
     */
    public static File songDir = new File(appFolder, "Online Song");
    /**
     * Work files of the project being made; a new project deletes it.
     */
    public static File cacheDir = new File(appFolder, ".cache");
    /**
     * The title frames and edited photos.
     */
    public static File directory = new File(cacheDir, "frames");
    /**
     * The frame overlay drawn over the video.
     */
    public static String frameFilePath = new File(cacheDir, "frame.png").getAbsolutePath();

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Deletes the file at the path and makes sure its folder exists, so it can be written anew.
     */
    public static void resetFile(String path) {
        File file = new File(path);
        file.delete();
        file.getParentFile().mkdirs();
    }

    /**
     * The folder of a theme's transition frames.
     */
    public static File themeDir(String themeName) {
        return new File(cacheDir, themeName);
    }

    public static void deleteThemeFiles(String themeName) {
        deleteFile(themeDir(themeName));
    }
}
