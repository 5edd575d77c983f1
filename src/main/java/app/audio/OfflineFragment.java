/*
 * Lists the device's music from MediaStore and lets the user preview a song and mark a slice of
 * it. onActivityCreated starts LoadSongsTask, whose background loadSongs call fills songs for the
 * adapter. Each search keystroke gives the adapter a filtered copy of that list. Picking a song
 * opens a dialog with a waveform, a slice seek bar and the static MediaPlayer, and PlaybackHandler
 * polls that player every 50 ms until the slice's right end. onAudioCreated then stores a cut file
 * as the app's selected music and leaves the screen.
 */
package app.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;
import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;
import com.galrono.photovideomakerwithmusic.Music.soundfile.WaveformView;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.audio.sound.AudioSettings;
import app.audio.sound.SoundFile;
import app.storage.FileStorage;
import app.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OfflineFragment extends Fragment implements SearchView.OnQueryTextListener {
    /**
     * Cleared by PlaybackHandler when it pauses playback at the slice end.
     */
    public boolean isPlayingSong;
    public OfflineSongAdapter adapter;
    public ImageView pauseButton;
    public ImageView playButton;
    public RelativeLayout playPauseContainer;
    public MyApp app;
    /**
     * Full list from the last MediaStore load; searches filter it into a new adapter list and
     * leave this list intact.
     */
    public List<MediaItem> songs;
    /**
     * Preview dialog of the song picked last; onPause closes it if it is still showing.
     */
    public Dialog playDialog;
    /**
     * Set in onCreateView to the fragment created most recently.
     */
    public static OfflineFragment instance;
    /**
     * One player shared through this static field by every instance. It is released in onPause and
     * before onSongSelected replaces it, and PlaybackHandler does nothing while it is null.
     */
    public static MediaPlayer mediaPlayer;
    public File songFile;
    public static String endTime;
    public static String startTime = "00";

    /**
     * Formats ms as zero-padded minutes and seconds, with minutes not capped at 59: 125000 gives
     * "02:05" and 3725000 gives "62:05".
     */
    public static String formatDuration(long ms) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(ms),
                TimeUnit.MILLISECONDS.toSeconds(ms) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
        );
    }

    public static String formatFileSize(long bytes) {
        // log10 is undefined at zero and below, so those sizes give "0" with no unit.
        if (bytes <= 0) {
            return "0";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // The unit index comes from the base-1024 logarithm, then at most one decimal is shown:
        // 1536 gives index 1 and "1.5 KB", and 500 gives index 0 and "500 B".
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024.0d));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024.0d, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Formats milliseconds as m:ss, or h:m:ss at an hour or more. padMinutes pads single-digit
     * minutes only in the no-hour form: 65000 with it gives "01:05", 3725000 gives "1:2:05".
     */
    public static String formatTime(int millis, boolean padMinutes) {
        int hours = millis / 3600000;
        // Total minutes, trimmed by % 60 only when printed: 3725000 gives 62 here and 2 in the
        // text.
        int minutes = millis / 60000;
        // Keeps only the milliseconds within the current minute, so the seconds below stay in
        // 0..59.
        millis %= 60000;
        String str = "";
        if (hours == 0) {
            String prefix = (!padMinutes || minutes >= 10) ? str : "0";
            str = prefix + minutes % 60 + ":";
        } else {
            str = hours + ":" + (minutes % 60) + ":";
        }
        int seconds = millis / 1000;
        // Seconds always show two digits, so 5 gives "05".
        if (seconds < 10) {
            return str + "0" + seconds;
        }
        return str + seconds;
    }

    /**
     * Records a cut file as the app's selected music, then leaves this screen. Its MediaItem keeps
     * the layout that loadSongs uses: name holds the path and dateAdded the duration in ms, so a
     * 30000 ms cut gets dateAdded 30000.
     */
    public void onAudioCreated(CharSequence title, String outPath, File outFile, int duration) {
        long length = outFile.length();
        String artistName = String.valueOf(getResources().getText(R.string.artist_name));
        ContentValues values = new ContentValues();
        values.put("_data", outPath);
        values.put("title", title.toString());
        values.put("_size", length);
        values.put("mime_type", "audio/mpeg");
        values.put("artist", artistName);
        values.put("duration", duration);
        values.put("is_music", true);
        MediaItem item = new MediaItem();
        this.selectedSong = item;
        item.name = outPath;
        item.dateAdded = duration;
        MyApp.instance.selectedMusic = item;
        AppLog.appendAndLog(AppLog.newBuilder("...off.....firstopen :: "), Swap_oneEditImage_Activity.firstOpen, "llll....");
        // First open goes straight to the preview screen. Otherwise RESULT_OK goes back to
        // the caller and the music screen is closed as well.
        if (Swap_oneEditImage_Activity.firstOpen) {
            Swap_oneEditImage_Activity.firstOpen = false;
            // Both branches set isMusicSelected before finishing; onPause clears it only while the
            // dialog is still showing.
            this.app.isMusicSelected = true;
            startActivity(new Intent(getActivity(), VideoPreview_Activity.class));
            getActivity().finish();
        } else {
            this.app.isMusicSelected = true;
            getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), VideoPreview_Activity.class));
            getActivity().finish();
            Music_Activity.instance.finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);
        this.loadingBar = this.rootView.findViewById(R.id.progressBar);
        this.recyclerView = this.rootView.findViewById(R.id.recycler_view);
        // The task starts before songs and adapter are set. This is not a problem, because
        // onPostExecute is posted to this same UI thread and runs only after this method returns,
        // when both exist.
        new LoadSongsTask().execute();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.songs = new ArrayList<>();
        this.adapter = new OfflineSongAdapter(getActivity(), this.songs);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.search_menu, menu);
        // The item's action view must be the appcompat SearchView, or this cast throws.
        this.searchView = (SearchView) menu.findItem(R.id.song_search).getActionView();
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setQueryHint("Search song");
        EditText editText = this.searchView.findViewById(R.id.search_src_text);
        editText.setTextColor(getResources().getColor(R.color.colorAccent));
        editText.setHintTextColor(getResources().getColor(R.color.gray));
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.dummy_ae_137);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setImageResource(R.drawable.ic_close_black);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.offline_fragment, viewGroup, false);
        instance = this;
        this.app = MyApp.instance;
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("kkkk.....", ".......offline........onPause..................");
        // The static player is released and set to null, so no song keeps playing in the
        // background and PlaybackHandler's next message does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A preview dialog left open is closed and isMusicSelected is cleared, as the Cancel path does.
        if (playDialog != null && playDialog.isShowing()) {
            this.app.isMusicSelected = false;
            playDialog.dismiss();
        }
    }

    /**
     * Returns the absolute path of outputDir/name+extension and creates the folder first, so
     * "temp" with ".mp3" names temp.mp3 there. A file already at that path is deleted, so the same
     * name is reused rather than made unique, and the result is never null.
     */
    public final String makeRingtoneFilename(CharSequence name, String extension) {
        FileStorage.outputDir.mkdirs();
        File file = new File(FileStorage.outputDir, name + extension);
        Log.e("kkkkkkkkkkkk", "kkkkkk..makeRingtoneFilename............file2 ::" + file);
        // an existing file of the same name is replaced
        if (file.exists()) {
            FileStorage.deleteFile(file);
        }
        return file.getAbsolutePath();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        List<MediaItem> matches = new ArrayList<>();
        query = query.toLowerCase().trim();
        for (MediaItem item : this.songs) {
            if (item.folderPath.toLowerCase().trim().contains(query)) {
                matches.add(item);
            }
        }
        Log.e("kkkk...SF..", "Query --> search filterlist : " + matches);
        if (matches.size() > 0) {
            ArrayList<MediaItem> items = new ArrayList<>();
            // adapter.items is swapped for a new list, so songs keeps the full set for the next
            // query.
            this.adapter.items = items;
            items.addAll(matches);
            this.adapter.notifyDataSetChanged();
            return true;
        }
        ArrayList<MediaItem> items = new ArrayList<>();
        this.adapter.items = items;
        items.addAll(matches);
        this.adapter.notifyDataSetChanged();
        // An empty result also reaches the adapter, so the list is shown empty before the toast
        // and the false return.
        Toast.makeText(getContext(), "No data found !!", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    /**
     * Tapping the song that is already marked unmarks it and returns at once, with no dialog. Any
     * other tap moves the mark, records the song as selectedSong and its path as currentSongPath.
     * For a non-zero duration it also opens the preview dialog and creates a new static player for
     * that song.
     */
    public void onSongSelected(int position, final List<MediaItem> list) {
        if (list.get(position).selected) {
            list.get(position).selected = false;
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Clears every other mark, so at most one song in list stays selected.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).selected) {
                list.get(i).selected = false;
            }
        }
        this.selectedSong = list.get(position);

        list.get(position).selected = true;
        OfflineFragment.currentSongPath = list.get(position).name;

        // dateAdded holds the duration in ms, as loadSongs fills it. A song with 0 gets a toast
        // instead of the dialog and the player, but it stays marked.
        if ((int) list.get(position).dateAdded == 0) {
            Toast.makeText(getContext(), "Duration must be required......", Toast.LENGTH_LONG).show();
        } else if (getActivity() != null) {
            String path = currentSongPath;
            this.playDialog = new Dialog(getActivity());
            this.playDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the Back key and taps outside leave the dialog open.
            this.playDialog.setCancelable(false);
            this.playDialog.setContentView(R.layout.song_dialog_open);
            RelativeLayout done = this.playDialog.findViewById(R.id.song_done);
            RelativeLayout cancel = this.playDialog.findViewById(R.id.song_cancle);
            TextView songName = this.playDialog.findViewById(R.id.add_music);
            this.leftPointerText = this.playDialog.findViewById(R.id.left_pointer_music);
            this.rightPointerText = this.playDialog.findViewById(R.id.right_pointer_music);
            this.seekBar = this.playDialog.findViewById(R.id.seekbar_music);
            this.playButton = this.playDialog.findViewById(R.id.iv_play);
            this.playPauseContainer = this.playDialog.findViewById(R.id.playpausebutton);
            this.pauseButton = this.playDialog.findViewById(R.id.iv_music_pause);
            this.waveformView = this.playDialog.findViewById(R.id.waveform);
            // The waveform shows the song while its slice is chosen.
            try {
                // If decoding throws IOException, the trace is printed, the waveform gets no sound
                // file, and the dialog still opens.
                this.waveformView.setSoundFile(SoundFile.create(path, new SoundFileProgressListener(this)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            songName.setText(new File(path).getName());
            // The absolute path is kept in currentFilePath and used below to create the player.
            this.currentFilePath = new File(path).getAbsolutePath();
            this.playPauseContainer.setOnClickListener(new PlayPauseClickListener(this));
            done.setOnClickListener(new SaveClickListener(this));
            cancel.setOnClickListener(new CancelClickListener(this));
            if (!(getActivity() == null || getActivity().isFinishing() || this.playDialog == null)) {
                this.playDialog.show();
            }
            Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...filepath ::" + this.currentFilePath);
            path = this.currentFilePath;
            if (path != null) {
                Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...str ::" + path);
                try {
                    // Any earlier player is released before the static reference is replaced.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                    // MediaPlayer.create returns null when the file can't be opened. setVolume
                    // then throws NullPointerException, which is caught below, and mediaPlayer
                    // stays null for PlaybackHandler's check.
                    mediaPlayer = MediaPlayer.create(getActivity(), Uri.parse(path));
                    mediaPlayer.setVolume(50, 50);
                    mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
                } catch (NullPointerException e) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...e ::" + e);
                    e.printStackTrace();
                } catch (Exception e2) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...e2 ::" + e2);
                    e2.printStackTrace();
                }
            }
        }
        // Runs on every path past the early return, so the adapter redraws the new marks.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Queries external MediaStore audio that has is_music set, sorted by display name, and turns
     * each row with a listed ending and a non-zero duration into a MediaItem. The fields are
     * reused: name is the path, folderPath the title, dateAdded the duration in ms, mimeType the
     * mm:ss text, thumbnailPath the size text, uri the extension and caption the album-art URI. A
     * failure is logged and the items read so far are returned, so the result is never null.
     */
    public ArrayList<MediaItem> loadSongs() {
        Cursor cursor = null;
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        String[] projection = new String[]{"_data", "title", "duration", "_size", "album_id"};
        try {
            // getActivity() is null once the fragment is detached. The NullPointerException then
            // goes to the outer catch and an empty list comes back.
            cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, "is_music != 0", null, "_display_name COLLATE LOCALIZED ASC");
            if (cursor != null) {
                try {
                    // On an empty cursor, moveToFirst leaves it after the last row, so the loop
                    // does not run and the list stays empty.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        MediaItem item = null;
                        String path = cursor.getString(0);
                        String title = cursor.getString(1);
                        long duration = cursor.getLong(2);
                        long size = cursor.getLong(3);
                        Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), cursor.getLong(4));
                        // The cursor moves on before the filter below, so rows that are skipped
                        // still advance the loop.
                        cursor.moveToNext();
                        // A row is kept only with a non-null path ending in one of these endings
                        // and a non-zero duration. A 3000 ms song at x.mp3 is kept, but the same
                        // file with duration 0 is not.
                        if (path != null && (path.endsWith(".mp3") || path.endsWith(".aac") || path.endsWith("m4a") || path.endsWith("wma") || path.endsWith("wav") || path.endsWith(".flac")) && duration != 0) {
                            try {
                                MediaItem song = new MediaItem();
                                song.name = path;
                                song.folderPath = title;
                                song.dateAdded = duration;
                                song.mimeType = formatDuration(duration);
                                song.thumbnailPath = formatFileSize(size);
                                // Keeps the dot, so a path ending in "song.mp3" gives ".mp3".
                                song.uri = path.substring(path.lastIndexOf("."));
                                song.selected = false;
                                song.caption = albumArtUri.toString();
                                item = song;
                            } catch (NumberFormatException e) {
                                Log.e("GalleryFragment", "fn_video: " + e.getMessage());
                                e.printStackTrace();
                                arrayList.add(null);
                            }
                            arrayList.add(item);
                        }
                    }
                } catch (Exception e2) {
                    Log.e("TAG", e2.toString());
                } finally {
                    // Closes the cursor on every path once the query has returned one.
                    cursor.close();
                }
            }
            return arrayList;
        } catch (Exception e3) {
            Log.e("TAG", e3.toString());
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }

    /**
     * Shows loadingBar and runs loadSongs on a background thread. Then, on the UI thread, it
     * appends the result to songs, notifies the adapter, shows a toast when the list is still
     * empty, and hides the bar.
     */
    public class LoadSongsTask extends AsyncTask<String, String, ArrayList<MediaItem>> {
        @Override
        public void onPreExecute() {
            OfflineFragment.this.loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public ArrayList<MediaItem> doInBackground(String... strArr) {
            // Stays null only if loadSongs throws, and onPostExecute then adds nothing.
            ArrayList<MediaItem> arrayList = null;
            try {
                arrayList = OfflineFragment.this.loadSongs();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arrayList;
        }

        @Override
        public void onPostExecute(ArrayList<MediaItem> arrayList) {
            super.onPostExecute(arrayList);
            if (arrayList != null) {
                OfflineFragment.this.songs.addAll(arrayList);
                OfflineFragment.this.adapter.notifyDataSetChanged();
                if (OfflineFragment.this.songs.size() == 0) {
                    // The view's context stays valid when the tab was left before the load ended.
                    Toast.makeText(OfflineFragment.this.rootView.getContext(), "No Audio File Available..!!", Toast.LENGTH_SHORT).show();
                }
            }
            // Hidden on every path, including a null result.
            OfflineFragment.this.loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Holds "record" until onSongSelected stores the picked song's path.
     */
    public static String currentSongPath = "record";
    public String songPath = "record";
    public AudioSettings playbackSettings = new AudioSettings();
    public String currentFilePath;
    public TextView leftPointerText, rightPointerText;
    public AudioSliceSeekBar2 seekBar;
    public WaveformView waveformView;
    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds the
     * fragment, so the polling messages run on that thread.
     */
    public PlaybackHandler playbackHandler = new PlaybackHandler();
    public ProgressBar loadingBar;
    public RecyclerView recyclerView;
    public MediaItem selectedSong;
    public SearchView searchView;
    public SoundFile soundFile;
    public String extension;
    public View rootView;

    /**
     * Tells the user why no song was chosen. The cut thread calls it too, so the toast is shown from
     * the UI thread.
     */
    public final void handleError(Exception e, int messageResourceId) {
        e.printStackTrace();
        final Activity activity = getActivity();
        if (activity != null) {
            // The activity is read once and captured, so the lambda still has it on the UI thread
            // if the fragment detaches in the meantime. With no activity, no toast is shown.
            activity.runOnUiThread(() -> Toast.makeText(activity, messageResourceId, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Polls the static player to keep the dialog's icons and play marker current. Each message
     * clears pending, sets the icons, moves the marker, and queues updateTask 50 ms later while
     * playback runs before the right thumb. Otherwise it pauses, clears isPlayingSong and clears
     * the marker.
     */
    public class PlaybackHandler extends Handler {
        public boolean pending = false;
        public Runnable updateTask = new TickRunnable();


        private PlaybackHandler() {

        }
        public class TickRunnable implements Runnable {

            @Override
            public void run() {
                PlaybackHandler.this.postUpdate();
            }
        }

        public void postUpdate() {
            // pending stays true until handleMessage runs, so three quick calls queue a single
            // message.
            if (!this.pending) {
                this.pending = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message message) {
            // Cleared first, so updateTask's postUpdate can queue the next message.
            this.pending = false;
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                }
                seekBar.setPlayingProgress(mediaPlayer.getCurrentPosition());
                // keep polling while playback is inside the selected slice
                if (mediaPlayer.isPlaying() && mediaPlayer.getCurrentPosition() < seekBar.getRightProgress()) {
                    // With the right thumb at 30000, position 29980 schedules one more tick, while
                    // at 30010 the code below pauses playback.
                    postDelayed(updateTask, 50);
                    return;
                }
                // Reached when playback has stopped or has passed the right thumb.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    isPlayingSong = false;
                }
                seekBar.setSliceBlocked(false);
                seekBar.clearPlayingProgress();
            }
        }
    }
}
