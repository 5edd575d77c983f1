/*
 * Handles a tap on one song row: it stores the song as the fragment's selection, then opens the
 * player dialog when songDir already holds the song's name + ".mp3" file, or starts a DownloadTask
 * for its URL, which opens the dialog when the download succeeds.
 */
package app.audio;

import android.util.Log;
import android.view.View;

import app.storage.FileStorage;

import java.io.File;

public class SongClickListener implements View.OnClickListener {

    public final OnlineSongFragment.SongAdapter adapter;
    public final int position;

    public SongClickListener(OnlineSongFragment.SongAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View view) {

        // The selection must be stored before DownloadTask starts, since doInBackground builds the
        // file name from selectedSong.
        adapter.fragment.selectedSong = adapter.songs.get(position);
        adapter.fragment.selectedTitle = adapter.fragment.selectedSong.name;
        OnlineSongFragment.isDownloading = true;

        String selectedUrl = adapter.fragment.selectedSong.url;
        File file = new File(FileStorage.songDir, "" + adapter.fragment.selectedSong.name + ".mp3");

        Log.e("dddd....", ".............................."
                + "file :: " + file.exists());
        if (!file.exists()) {
            adapter.fragment.new DownloadTask().execute(selectedUrl);
        } else {
            adapter.fragment.showPlayerDialog(file.getAbsolutePath());
        }
    }
}
