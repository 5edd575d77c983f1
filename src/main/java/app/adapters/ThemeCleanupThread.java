/*
 * Deletes the stored files of one named theme on its own thread, so ThemeSelectListener2D can
 * discard the previous theme without waiting for the deletion.
 */
package app.adapters;

import app.storage.FileStorage;

public class ThemeCleanupThread extends Thread {
    public final String themeName;

    public ThemeCleanupThread(ThemeAdapter2D adapter, String themeName) {
        this.themeName = themeName;
    }

    @Override
    public void run() {
        FileStorage.deleteThemeFiles(themeName);
    }
}
