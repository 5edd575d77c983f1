package app.music.core.picker;

/**
 * The picker screen that opens a folder tapped in FolderAdapter.
 */
public interface OnFolderClickListener {
    void onFolderClick(int position);
}
