/*
 * Lists the songs of one category from the shared OnlineFragment song cache, filters them by name
 * through the action bar search, and either downloads a song into songDir or opens it in a dialog
 * to preview a slice. A row tap goes to SongClickListener, which runs DownloadTask when no local
 * file exists; the task's result then reaches showPlayerDialog, as an existing file does directly.
 * The dialog loads a waveform, builds the static shared MediaPlayer and hands its buttons to
 * listener objects, while PlayerHandler polls playback every 50 ms to stop at the slice's right
 * edge. saveRingtone stores the chosen output as the app's selected music and finishes the
 * activity.
 */
package app.audio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;
import com.galrono.photovideomakerwithmusic.Music.soundfile.WaveformView;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.storage.FileStorage;
import app.audio.sound.AudioSettings;
import app.audio.sound.SoundFile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class OnlineSongFragment extends Fragment implements SearchView.OnQueryTextListener {
    public static boolean isDownloading = false;
    /**
     * Static, so one player is shared by every instance: showPlayerDialog creates it,
     * PlayerHandler reads it on each tick, and onPause releases it and sets it back to null.
     */
    public static MediaPlayer mediaPlayer;
    public RecyclerView songList;
    public ArrayList<SongMeta> allSongs = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public SongAdapter songAdapter;
    public MyApp app;
    public String category;
    public String songPath = "record";
    public TextView leftPointer;
    public TextView rightPointer;
    public AudioSliceSeekBar2 sliceSeekBar;
    public ImageView pauseIcon;
    public ImageView playIcon;
    public RelativeLayout playPauseButton;
    public boolean isPlaying;

    public MediaItem savedRingtone;
    public String filePath;
    public Dialog songDialog;
    public AudioSettings playbackHelper = new AudioSettings();

    public static String startTime = "00";

    public WaveformView waveform;
    /**
     * Drives the playback polling loop; it runs only while something keeps calling scheduleUpdate.
     */
    public PlayerHandler playerHandler = new PlayerHandler();
    public String selectedTitle;
    public SongMeta selectedSong;
    public String extension;
    public SoundFile soundFile;
    public ProgressBar loadingBar;
    public File selectedFile;
    public ProgressDialog downloadDialog;
    public SearchView searchView;

    public static String endTime;

    // Formats milliseconds as [h:]m:ss, optionally padding minutes below ten with a zero.
    public static String formatTime(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        int minutes = millis / 60000;
        int seconds = (millis - minutes * 60 * 1000) / 1000;
        String str;

        str = hours == 0 ? (padMinutes && minutes < 10 ? "0" : "") + minutes % 60 + ":" : hours + ":" + minutes % 60 + ":";
        if (seconds < 10) {
            return str + "0" + seconds;
        }
        return str + seconds;
    }

    /**
     * The title travels in the arguments Bundle instead of a field, because the framework restores
     * arguments when the fragment is recreated and onCreateView reads them back.
     */
    public static OnlineSongFragment newInstance(String title) {
        Log.d("dddd.....", "position   " + title);
        OnlineSongFragment fragment = new OnlineSongFragment();
        Bundle args = new Bundle();
        args.putString("category", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never called, so the search
        // field would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.song_search);
        // The cast requires the menu item's action view to be the androidx SearchView. Registering
        // this fragment as the listener makes each keystroke run onQueryTextChange.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search song");

        // The SearchView's inner text field, search icon and close icon are found by their ids
        // inside the action view and restyled.
        EditText searchPlate = searchView.findViewById(R.id.search_src_text);
        searchPlate.setTextColor(getResources().getColor(R.color.colorAccent));
        searchPlate.setHintTextColor(getResources().getColor(R.color.gray));
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageResource(R.drawable.dummy_ae_137);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close_black);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.online_song_new, container, false);
        app = MyApp.instance;
        // The "category" argument holds the category title set in newInstance. Only cached songs
        // whose category equals it are listed.
        category = getArguments().getString("category");

        songList = rootView.findViewById(R.id.onlinesong);
        loadingBar = rootView.findViewById(R.id.progressBar1);
        loadingBar.setVisibility(View.GONE);
        Log.e("dddd.....", "online_songs.size()   " + OnlineFragment.songCache.size());
        // onCreateView can run again when the view is recreated, so the list is cleared first, or
        // every song would be added twice.
        allSongs.clear();

        for (int i = 0; i < OnlineFragment.songCache.size(); i++) {
            Log.e("dddd.....", "i   " + i);
            // Every cached song's category must be non-null, since equals is called on it.
            if (OnlineFragment.songCache.get(i).category.equals(category)) {
                allSongs.add(OnlineFragment.songCache.get(i));
            }
        }

        Log.e("dddd.....", "onlineData_models   " + allSongs);

        // The adapter starts with allSongs itself. Searching swaps in a new list instead of
        // editing this one, so allSongs stays the full category set for each later query.
        this.songAdapter = new SongAdapter(getActivity(), this.allSongs);
        this.layoutManager = new LinearLayoutManager(getContext());
        this.songList.setLayoutManager(this.layoutManager);
        this.songList.setAdapter(this.songAdapter);
        return rootView;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling; filtering
        // already happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        boolean isSearch = false;
        ArrayList<SongMeta> matches = new ArrayList<>();
        for (SongMeta model : allSongs) {
            final String songName = model.name.toLowerCase().trim();
            final String query = newText.toLowerCase().trim();
            // Matching is case-insensitive on the trimmed song name. An empty query matches every
            // song, which restores the full list.
            if (songName.contains(query)) {
                matches.add(model);
            }
        }
        Log.e("kkkk...online..", "Query --> search filterlist : " + matches);
        // Both branches replace the adapter's list with a fresh copy of the matches; a query that
        // matches nothing leaves an empty list and a toast. The method returns true only when at
        // least one song matched.
        if (matches.size() > 0) {
            songAdapter.songs = new ArrayList<>();
            songAdapter.songs.addAll(matches);
            songAdapter.notifyDataSetChanged();
            isSearch = true;
        } else {
            songAdapter.songs = new ArrayList<>();
            songAdapter.songs.addAll(matches);
            songAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), "No data found !!", Toast.LENGTH_SHORT).show();
        }
        return isSearch;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("kkkk.....", ".......online........onPause..................");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (songDialog != null && songDialog.isShowing()) {
            app.isMusicSelected = false;
            songDialog.dismiss();
        }
    }

    /**
     * Expects the absolute path of a local song file, from SongClickListener or from DownloadTask
     * after a successful download.
     */
    public void showPlayerDialog(String path) {
        Log.e("dddd....", "intent_data.........path :: " + path);
        if (getActivity() != null) {
            songDialog = new Dialog(getActivity());
            songDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only the done and cancel buttons can close the dialog.
            songDialog.setCancelable(false);
            songDialog.setContentView(R.layout.song_dialog_open);
            RelativeLayout done = songDialog.findViewById(R.id.song_done);
            RelativeLayout cancel = songDialog.findViewById(R.id.song_cancle);

            TextView addMusic = songDialog.findViewById(R.id.add_music);
            leftPointer = songDialog.findViewById(R.id.left_pointer_music);
            rightPointer = songDialog.findViewById(R.id.right_pointer_music);
            sliceSeekBar = songDialog.findViewById(R.id.seekbar_music);
            playIcon = songDialog.findViewById(R.id.iv_play);
            playPauseButton = songDialog.findViewById(R.id.playpausebutton);
            pauseIcon = songDialog.findViewById(R.id.iv_music_pause);
            waveform = songDialog.findViewById(R.id.waveform);
            // The waveform shows the song while its slice is chosen.
            try {
                // If the file can't be read, the error is only logged and the dialog still opens,
                // with no sound file in the waveform.
                waveform.setSoundFile(SoundFile.create(path, new CutProgressListener(this)));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addMusic.setText(new File(path).getName());

            // Kept on the fragment because the player below and the button listeners, which all
            // receive this fragment, work from this path.
            filePath = new File(path).getAbsolutePath();

            playPauseButton.setOnClickListener(new OnlinePlayPauseClickListener(this));
            done.setOnClickListener(new CutClickListener(this));
            cancel.setOnClickListener(new OnlineCancelClickListener(this));

            // Showing a dialog for a finishing or detached activity would fail, so it is shown
            // only while the activity is alive.
            if (getActivity() != null && !getActivity().isFinishing() && songDialog != null) {
                songDialog.show();
            }

            Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...filepath ::" + filePath);
            if (filePath != null) {
                Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...str ::" + filePath);
                try {
                    // mediaPlayer is static and shared by every instance, so any previous player
                    // is released before being replaced.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // MediaPlayer.create returns null when the file can't be opened; the following
                    // call then throws a NullPointerException, which is caught and logged, and
                    // mediaPlayer stays null.
                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(filePath));
                    mediaPlayer.setVolume(50.0F, 50.0F);
                    mediaPlayer.setOnPreparedListener(new OnlinePreparedListener(this));
                } catch (NullPointerException e) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...e ::" + e);
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...e2 ::" + e);
                    e.printStackTrace();
                }
            }
        }
    }

    public void saveRingtone(CharSequence title, String outPath, File outFile,
                             int duration) {
        String artistName = String.valueOf(getResources().getText(R.string.artist_name));
        long fileSize = outFile.length();

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outPath);
        values.put(MediaStore.MediaColumns.TITLE, title.toString());
        values.put(MediaStore.MediaColumns.SIZE, fileSize);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artistName);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // The selection is passed on through MyApp: name holds the output path and dateAdded holds
        // the duration.
        savedRingtone = new MediaItem();
        savedRingtone.name = outPath;
        savedRingtone.dateAdded = duration;
        MyApp.instance.selectedMusic = savedRingtone;

        Log.e("kkkkkkkkkkkk", "kkkkkk..afterSavingRingtone............path ::" + outPath);
        Log.e("kkkkkkkkkkkk", "kkkkkk..onnn............firstopen ::" + Swap_oneEditImage_Activity.firstOpen);
        // On the first open the flag is cleared and VideoPreview_Activity is started directly.
        // Otherwise RESULT_OK goes back to the activity that started this screen. Both paths mark
        // the music as selected and finish.
        if (!Swap_oneEditImage_Activity.firstOpen) {

            app.isMusicSelected = true;
            getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), VideoPreview_Activity.class));
            getActivity().finish();
            return;
        }
        Swap_oneEditImage_Activity.firstOpen = false;
        app.isMusicSelected = true;
        startActivity(new Intent(getActivity(), VideoPreview_Activity.class));
        getActivity().finish();
    }

    /**
     * Tells the user why no song was chosen. The cut thread and the download call it too, so the
     * toast is shown from the UI thread.
     */
    public final void handleError(Exception ex, int message) {
        // message is a string resource id. The activity is read once, before posting, so the toast
        // still has a context if the fragment detaches before the posted task runs.
        ex.printStackTrace();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. The trailing separator
     * keeps a sibling from passing: base "/data/songs" and target "/data/songs2/a.mp3" test
     * startsWith("/data/songs/") and fail. If either path can't be resolved, the file counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns outputDir/title + extension, so extension must carry its own dot: "Song" and ".mp3"
     * give "Song.mp3". Any existing file with that name is deleted first, so the new output
     * replaces it.
     */
    public final String makeRingtoneFilename(CharSequence title,
                                             String extension) {

        File file;
        FileStorage.outputDir.mkdirs();
        file = new File(FileStorage.outputDir, title + extension);
        Log.e("kkkkkkkkkkkk", "kkkkkk..makeRingtoneFilename............file2 ::" + file);

        if (file.exists()) {
            FileStorage.deleteFile(file);
        }

        return file.getAbsolutePath();
    }

    /**
     * A polling loop on the playback position. The scheduled flag keeps at most one message
     * queued, however often scheduleUpdate is called.
     */
    public class PlayerHandler extends Handler {

        public boolean scheduled;

        public Runnable updateTask;

        public PlayerHandler() {
            this.scheduled = false;
            this.updateTask = new PlayerHandler.UpdateRunnable();
        }

        @Override
        public void handleMessage(Message var1) {
            // Cleared first, so the next scheduleUpdate, from updateTask or elsewhere, can queue a
            // message again.
            this.scheduled = false;
            if (mediaPlayer != null) {
                // The icons follow mediaPlayer.isPlaying() on each tick, so they stay in step even
                // when playback stops by itself.
                if (!mediaPlayer.isPlaying()) {
                    pauseIcon.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.GONE);
                } else {
                    pauseIcon.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                }

                sliceSeekBar.setPlayingProgress(mediaPlayer.getCurrentPosition());
                // The loop ends when playback has stopped or the position, in milliseconds,
                // reaches the slice's right bound: the player is paused, the slice unblocked and
                // the marker cleared, and no new tick is posted. Otherwise it runs again in 50 ms,
                // about 20 updates a second.
                if (!mediaPlayer.isPlaying() || mediaPlayer.getCurrentPosition() >= sliceSeekBar.getRightProgress()) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        isPlaying = false;
                    }
                    sliceSeekBar.setSliceBlocked(false);
                    sliceSeekBar.clearPlayingProgress();
                } else {
                    this.postDelayed(this.updateTask, 50L);
                }
            }

        }

        public class UpdateRunnable implements Runnable {
            @Override
            public void run() {
                scheduleUpdate();
            }
        }

        public void scheduleUpdate() {
            if (!this.scheduled) {
                this.scheduled = true;
                this.sendEmptyMessage(0);
            }
        }


    }

    /**
     * The fragment reference lets SongClickListener store the selection and start the download or
     * dialog on the fragment.
     */
    public class SongAdapter extends RecyclerView.Adapter {

        final OnlineSongFragment fragment = OnlineSongFragment.this;

        public ArrayList<SongMeta> songs;

        public SongAdapter(Context context, ArrayList<SongMeta> songs) {
            super();
            this.songs = songs;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.song_adapter, parent, false);

            return new SongViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            SongViewHolder viewHolder = (SongViewHolder) holder;
            viewHolder.titleView.setText(songs.get(position).name);
            // The local name is the song name plus ".mp3" in songDir. It must match the names used
            // by DownloadTask and SongClickListener, or downloaded songs keep the download icon.
            File file = new File(FileStorage.songDir, songs.get(position).name + ".mp3");
            Log.e("dddd....", ".............................."
                    + "file :: " + file.exists());
            if (!file.exists()) {
                viewHolder.iconView.setImageResource(R.drawable.ic_download);
            } else {
                viewHolder.iconView.setImageResource(R.drawable.song_play_but);
            }
            // The listener keeps this position and reads it from songs when tapped, so it points
            // into whichever list the adapter holds at that moment.
            viewHolder.itemView.setOnClickListener(new SongClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        public class SongViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView iconView;

            public SongViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_audio_title);
                iconView = itemView.findViewById(R.id.down_play);
            }
        }


    }

    /**
     * Runs the download on a background thread and hands the local path, or null on failure, to
     * onPostExecute on the UI thread.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... urls) {
            // Uses the same name + ".mp3" naming as the adapter, so the row shows as downloaded
            // afterwards.
            String fileName = selectedSong.name + ".mp3";
            FileStorage.songDir.mkdirs();
            File file = new File(FileStorage.songDir, fileName);
            if (file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.e("ANDRO_ASYNC", "file2.getAbsolutePath() : " + file.getAbsolutePath());
            String outFile = file.getAbsolutePath();
            try {
                // The file name comes from the song's name, so the target is checked to stay
                // under songDir before anything is written.
                if (!isInsideDir(FileStorage.songDir, file)) {
                    throw new IOException("Invalid song file name: " + fileName);
                }
                // urls[0] is the song's URL, passed in by SongClickListener.
                URL url = new URL(urls[0]);
                // This connection is used only to log the reported length; the bytes are read
                // through url.openStream() below.
                URLConnection connection = url.openConnection();
                connection.connect();
                Log.e("ANDRO_ASYNC", "Lenght of file: " + connection.getContentLength());
                // try-with-resources closes both streams even when the copy fails, so the file is
                // already closed when the catch block deletes it.
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);
                     OutputStream output = new FileOutputStream(outFile)) {

                    // Copies 1 KB at a time until read returns -1 at the end of the stream.
                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                }

                return outFile;
            } catch (Exception e) {
                // A failed download leaves no partial song in songDir and gives no path.
                e.printStackTrace();
                if (isInsideDir(FileStorage.songDir, file)) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            Log.e("ANDRO_ASYNC", progress[0]);
            downloadDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            downloadDialog = new ProgressDialog(getActivity());
            downloadDialog.setMessage("Downloading file..");
            downloadDialog.setCancelable(false);
            downloadDialog.show();
        }

        @Override
        public void onPostExecute(String path) {
            // A null path means the download failed: an error toast is shown and no dialog opens.
            // On success the list is refreshed so the row's icon changes from download to play.
            downloadDialog.dismiss();
            if (path == null) {
                handleError(new Exception(), R.string.song_download_failed);
                return;
            }
            showPlayerDialog(new File(path).getAbsolutePath());
            songAdapter.notifyDataSetChanged();
        }
    }
}
