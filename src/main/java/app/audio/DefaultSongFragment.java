/*
 * Lists the .mp3 files of at least five seconds found in the app folder's "Default Song"
 * directory, lets the user pick one and trim it in a dialog, and hands the trimmed copy on to the
 * video preview. SongScanTask reads the folder off the UI thread and feeds SongListAdapter. A row
 * click opens openSongDialog, which decodes the song for the waveform and creates the static
 * player. PreparedListener and ProgressHandler then drive playback and the slice, storing its
 * bounds in the static startTime and endTime. Done decodes the song again, turns those bounds into
 * frames and starts SongCutterThread, which ends in onSongSaved.
 */
package app.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;
import com.galrono.photovideomakerwithmusic.Music.soundfile.WaveformView;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.util.AppLog;
import app.storage.FileStorage;
import app.audio.sound.AudioSettings;
import app.audio.sound.SoundFile;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragments show the default song of the app
 */
public class DefaultSongFragment extends Fragment  {


    // for adapter
    public ListView songList;
    /**
     * SongScanTask replaces this list on its background thread, and onPostExecute hands the same
     * list to the adapter without copying it.
     */
    public ArrayList<MediaItem> songs;
    public SongListAdapter songAdapter;

    /**
     * Absolute path of the last clicked row, because the scan task stores file.getAbsolutePath()
     * in MediaItem.name.
     */
    public static String selectedPath;
    /**
     * Static and shared: getView overwrites it on every row it binds, and onSongSaved replaces it
     * with the trimmed output.
     */
    public static MediaItem selectedSong = null;

    /**
     * Slice bounds in milliseconds, kept as decimal strings. Only startTime has a starting value;
     * endTime stays null until PreparedListener sets it, and the done handler parses both with
     * Integer.parseInt.
     */
    public static String endTime, startTime = "00";

    static {
        new Handler();
    }

    /**
     * One player shared by the whole class, PreparedListener and ProgressHandler; each exit path
     * (onPause, cancel, done, a new dialog) releases it before dropping or replacing the
     * reference.
     */
    public static MediaPlayer player;
    /**
     * Holds the most recent cut dialog; openSongDialog replaces it on each call, and onPause
     * dismisses it.
     */
    public Dialog dialog;

    public MyApp app;

    // for music
    public String musicFolder = "";
    public String musicPath;

    /**
     * Duration of the clicked song in milliseconds, copied from MediaItem.dateAdded, which the
     * scan task fills from the metadata duration.
     */
    public long duration;
    /**
     * Decoded by the done handler, then read by SongCutterThread, so it must be set before the
     * thread starts.
     */
    public SoundFile mSoundFile;
    public WaveformView mWaveformView;
    public File mFile;
    public String mFilename = "record";
    public String mExtension;

    public TextView mStartText;
    public TextView mEndText;
    public AudioSliceSeekBar2 mSeekBar;
    public ImageView play, ivPause;
    public RelativeLayout playPauseButton;

    /**
     * ProgressHandler clears it when it pauses playback at the slice end.
     */
    public boolean mPlayback = false;

    public AudioSettings soundDataHolder = new AudioSettings();

    /**
     * Turns milliseconds into "m:ss", or "h:m:ss" once there are hours. Example: 75000 ms gives
     * minutes 1 and seconds (75000 − 60000) / 1000 = 15, so pFrame true yields "01:15". Example:
     * 3725000 ms gives hours 1 and minutes 62, so the result is "1:2:05", with the minutes left
     * unpadded in that branch.
     */
    static public String formatTime(int pTime, boolean pFrame) {
        final int hours = pTime / (60 * 60 * 1000);
        final int minutes = pTime / (60 * 1000);
        // Seconds are taken from the remainder after whole minutes, so they stay within 0–59 even
        // when hours is non-zero.
        int seconds = pTime - minutes * 60 * 1000;
        seconds /= 1000;

        String time = "";
        if (hours == 0) {
            if (pFrame) {
                time += (minutes < 10) ? "0" : "";
            }

            time += minutes % 60 + ":";
        } else {
            time += hours + ":";
            time += minutes % 60 + ":";
        }

        if (seconds < 10) {
            time += "0" + seconds;
        } else {
            time += seconds;
        }

        return time;
    }


    /**
     * Runs on SongCutterThread once the slice has been written and decoded again. It records the
     * output as the chosen music in MyApp, then closes the host activity in one of two ways.
     */
    public void onSongSaved(final CharSequence charSequence, String outPutSongPath, File output, int duration) {
        final long size = output.length();

        String artistName = getResources().getText(R.string.artist_name).toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, outPutSongPath);

        values.put(MediaStore.MediaColumns.TITLE, charSequence.toString());
        values.put(MediaStore.MediaColumns.SIZE, size);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.ARTIST, artistName);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        // name holds the output path and dateAdded holds the slice length in milliseconds, the
        // same field layout the scan task uses.
        MediaItem mediaItem = new MediaItem();
        selectedSong = mediaItem;
        mediaItem.name = outPutSongPath;
        mediaItem.dateAdded = duration;
        MyApp.instance.selectedMusic = selectedSong;
        AppLog.appendAndLog(AppLog.newBuilder("...def.....firstopen :: "), Swap_oneEditImage_Activity.firstOpen, "llll....");
        // On the first visit the flag is cleared and the preview activity is launched directly.
        // Otherwise RESULT_OK goes back to whichever activity started the host.
        if (Swap_oneEditImage_Activity.firstOpen) {
            Swap_oneEditImage_Activity.firstOpen = false;
            app.isMusicSelected = true;
            startActivity(new Intent(getActivity(), VideoPreview_Activity.class));
            getActivity().finish();
        } else {
            app.isMusicSelected = true;
            getActivity().setResult(Activity.RESULT_OK, new Intent(getActivity(), VideoPreview_Activity.class));
            getActivity().finish();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host closes only for request 101 with RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.default_fragment, container, false);

        app = MyApp.instance;
        songList = view.findViewById(R.id.lv_default_song);

        // musicFolder must be set before the task is started, because doInBackground reads it to
        // find the folder.
        musicFolder = FileStorage.appFolder + "/Default Song/";
        // prepare list of media files
        new SongScanTask().execute();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("kkkk.....", ".......default........onPause..................");
        // Nulling the static player also ends the progress loop, because handleMessage does
        // nothing and reposts nothing once player is null.
        if (player != null) {
            player.pause();

            player.release();
            player = null;
        }
        // Dismissing here clears isMusicSelected, the same way the cancel button does.
        if (dialog != null && dialog.isShowing()) {
            app.isMusicSelected = false;
            dialog.dismiss();
        }
    }

    /**
     * Single-choice list: a click clears selectedPositions and marks one position, and each rebind
     * reads that mark to set the row's checkbox.
     */
    public class SongListAdapter extends BaseAdapter {
        public ArrayList<MediaItem> songs;
        public int selectedPosition = 0;
        public Context context = null;
        public SparseBooleanArray selectedPositions = new SparseBooleanArray(); // keep checked postions

        /**
         * Key -1 matches no row, so no checkbox starts checked.
         */
        public SongListAdapter(Context context, ArrayList<MediaItem> songs) {
            this.context = context;
            this.songs = songs;
            // keep previous selected position checked by default
            selectedPositions.put(-1, true);
        }

        public int getCount() {
            return songs.size();
        }

        public Object getItem(int position) {
            return songs.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, so every field of the row is reset below on
            // each bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.row_default_song, parent, false);
            }

            // Runs on every bind, so selectedSong ends up as the last row drawn, not the one the
            // user clicked.
            selectedSong = songs.get(position);
            CheckBox c = convertView.findViewById(R.id.ivImageSong);
            ImageView play = convertView.findViewById(R.id.play);
            // folderPath holds the bare file name, set that way by the scan task.
            c.setText(songs.get(position).folderPath);


            // set checked for selected positions
            c.setChecked(selectedPositions.get(position, false));

            c.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing before putting leaves exactly one checked position, and
                    // notifyDataSetChanged redraws the rows so the earlier check disappears.
                    selectedPositions.clear();
                    selectedPosition = position;
                    selectedPositions.put(selectedPosition, true);
                    notifyDataSetChanged();

                    selectedPath = songs.get(position).name;
                    duration = songs.get(position).dateAdded;
                    int dur = (int) duration;

                    Log.e("kkkkkkkkkkkk", "kkkkkk....strMusicfilename.........." + selectedPath);
                    Log.e("kkkkkkkkkkkk", "kkkkkk....dur......................." + dur);
                    // The listener can fire after the fragment has detached, and the dialog needs
                    // a live activity.
                    if (getActivity() != null) {

                        openSongDialog(selectedPath);
                    }
                }
            });

            // The play icon does the same thing as the checkbox: it selects the row and opens the
            // trim dialog.
            play.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedPositions.clear();
                    selectedPosition = position;
                    selectedPositions.put(selectedPosition, true);
                    notifyDataSetChanged();

                    selectedPath = songs.get(position).name;
                    duration = songs.get(position).dateAdded;
                    int dur = (int) duration;

                    Log.e("kkkkkkkkkkkk", "kkkkkk....strMusicfilename.........." + selectedPath);
                    Log.e("kkkkkkkkkkkk", "kkkkkk....dur......................." + dur);
                    if (getActivity() != null) {

                        openSongDialog(selectedPath);
                    }
                }
            });

            return convertView;
        }
    }

    /*
     * Builds the output file path, creating its folder and clearing
     * an already existing file
     */
    public final String createOutputFile(CharSequence charSequence, String extension) {
        // The name is charSequence plus extension: "temp" with ".mp3" gives outputDir/temp.mp3, so
        // every cut reuses one file name.
        File outFileRoot = FileStorage.outputDir;

        FileStorage.outputDir.mkdirs();
        File outFile = new File(outFileRoot, charSequence + extension);
        Log.e("kkkkkkkkkkkk", "kkkkkk..makeRingtoneFilename............file2 ::" + outFile);
        // A leftover temp file from an earlier cut is removed, so writeFile starts from an empty
        // file.
        if (outFile.exists()) {
            FileStorage.deleteFile(outFile);
        }

        return outFile.getAbsolutePath();
    }

    /*
     * This shows a dialog for cutting songs
     * @param currentSong: path of the selecting song
     */
    public void openSongDialog(final String currentSong) {
        // Each call builds a new dialog and rebinds the shared view fields (mStartText, mSeekBar,
        // play, ivPause and the rest) that PreparedListener and ProgressHandler write to.
        dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Without cancel-on-back, the user can leave only through done or cancel, or by onPause,
        // which dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.song_dialog_open);
        RelativeLayout done = dialog.findViewById(R.id.song_done);
        RelativeLayout cancel = dialog.findViewById(R.id.song_cancle);
        final TextView musicName = dialog.findViewById(R.id.add_music);


        mStartText = dialog.findViewById(R.id.left_pointer_music);
        mEndText = dialog.findViewById(R.id.right_pointer_music);
        mSeekBar = dialog.findViewById(R.id.seekbar_music);
        play = dialog.findViewById(R.id.iv_play);
        playPauseButton = dialog.findViewById(R.id.playpausebutton);
        ivPause = dialog.findViewById(R.id.iv_music_pause);
        mWaveformView = dialog.findViewById(R.id.waveform);
        // The waveform shows the song while its slice is chosen.
        try {
            // The whole song is decoded here on the calling UI thread, before the dialog is shown.
            mWaveformView.setSoundFile(SoundFile.create(currentSong, new LoadProgressListener(this)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        musicName.setText(new File(currentSong).getName());
        musicPath = new File(currentSong).getAbsolutePath();

        // Toggles the shared player. Resuming also schedules a tick so the progress marker follows
        // playback. While playing, the play icon is shown and ivPause is hidden; when paused, it
        // is the other way round. Nothing happens if no player exists.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.isPlaying()) {
                        ivPause.setVisibility(View.VISIBLE);
                        play.setVisibility(View.GONE);
                        player.pause();
                    } else {
                        ivPause.setVisibility(View.GONE);
                        play.setVisibility(View.VISIBLE);
                        player.start();
                        progressHandler.scheduleTick();

                    }
                }
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicPath != null) {
                    // Playback is stopped and the player is released before decoding, so the
                    // static reference is null while the cut runs.
                    if (player != null) {
                        player.pause();
                        player.release();
                        player = null;

                    }

                    try {
                        LoadProgressListener listener = new LoadProgressListener(DefaultSongFragment.this);
                        mFilename = musicPath;
                        mFile = new File(mFilename);


                        try {
                            mSoundFile = SoundFile.create(
                                    mFile.getAbsolutePath(),
                                    listener);
                        } catch (final IOException e) {
                            // A song that can't be decoded is not cut, so no earlier song is cut
                            // instead.
                            showFinalAlert(e, R.string.song_cut_failed);
                            dialog.dismiss();
                            return;
                        }
                        if (mSoundFile != null) {
                            mWaveformView.setSoundFile(mSoundFile);
                        }
                        // Keeps the dot, so "/a/b/song.mp3" gives ".mp3". A path with no dot makes
                        // substring(-1) throw, which the outer catch reports.
                        mExtension = mFilename.substring(mFilename.lastIndexOf('.'),
                                mFilename.length());

                        // The extension taken from the source keeps the output in the same
                        // container type as the input.
                        String outPutSongPath = createOutputFile("temp", mExtension);
                        if (outPutSongPath == null) {
                            showFinalAlert(new Exception(), R.string.no_unique_filename);
                        } else {

                            Log.e("kkkkkkkkkkkk", "kkkkkk....mFilename ::" + mFilename);
                            Log.e("kkkkkkkkkkkk", "kkkkkk....endTime_music ::" + endTime);
                            Log.e("kkkkkkkkkkkk", "kkkkkk....startTime_music ::" + startTime);

                            // Slice length in milliseconds, for example endTime 30000 minus
                            // startTime 5000 gives 25000. A null endTime (done before the player
                            // was prepared) throws NumberFormatException, which is reported below.
                            int duration = Integer.parseInt(endTime) - Integer.parseInt(startTime);

                            // The slice goes from milliseconds to pixels to seconds to frames,
                            // using the waveform's current scale. SongCutterThread receives frame
                            // indexes.
                            int startPixel = mWaveformView.msToPixels(Integer.parseInt(startTime));
                            int endPixel = mWaveformView.msToPixels(Integer.parseInt(endTime));

                            double startPos = mWaveformView.pixelsToSeconds(startPixel);
                            double endPos = mWaveformView.pixelsToSeconds(endPixel);

                            int startFrame = mWaveformView.secondsToFrames(startPos);
                            int endFrame = mWaveformView.secondsToFrames(endPos);

                            // The thread reads fragment.mSoundFile, which was set just above.
                            new SongCutterThread(DefaultSongFragment.this, outPutSongPath, startFrame, endFrame, duration).start();
                        }


                    } catch (NumberFormatException e) {
                        showFinalAlert(e, R.string.song_cut_failed);
                    } catch (Exception e) {
                        showFinalAlert(e, R.string.song_cut_failed);
                    }

                    // The dialog closes whether or not the cut started. Failures above are told
                    // to the user.
                    dialog.dismiss();

                }
            }
        });
        // Cancelling releases the player and marks no music as selected, and leaves the static
        // slice strings as they are.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();

                    player.release();
                    player = null;
                }
                app.isMusicSelected = false;
                dialog.dismiss();
            }
        });

        // Showing a dialog on a finishing activity is avoided; the player below is created either
        // way.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (dialog != null) dialog.show();
        }

        Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...filepath ::" + musicPath);

        if (musicPath != null) {
            Log.e("kkkkkkkkkkkk", "kkkkkk....new_method_play...str ::" + musicPath);
            final String result = musicPath;

            // MediaPlayer.create returns null when it can't open the source, so setVolume then
            // throws the NullPointerException caught here, and player stays null.
            try {
                // Any earlier player is released before the static reference is replaced.
                if (player != null) {
                    player.release();
                }
                player = MediaPlayer.create(getActivity(), Uri.parse(result));
                player.setVolume(50, 50);

                // When the player is prepared, PreparedListener resets the slice to the full track
                // and starts playback from the left thumb.
                player.setOnPreparedListener(new PreparedListener(this));

            } catch (NullPointerException e) {
                Log.e("kkkkkkkkkkkk", "kkkkkk....set...e ::" + e);
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("kkkkkkkkkkkk", "kkkkkk....set...e2 ::" + e);
                e.printStackTrace();
            }

        }
    }

    /**
     * Tells the user why no song was chosen. The cut thread calls it too, so the toast is shown from
     * the UI thread.
     */
    public final void showFinalAlert(Exception e, int messageResourceId) {
        e.printStackTrace();
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, messageResourceId, Toast.LENGTH_LONG).show());
        }
    }

    // for get the list of songs
    public class SongScanTask extends AsyncTask<Void, Void, List<?>> {

        /**
         * Skips directories and names not ending in ".mp3", reads each duration with
         * MediaMetadataRetriever, and keeps files of at least five seconds. Example: 4999 ms gives
         * 4999 / 1000 = 4, so the file is dropped; 5000 ms gives 5, so it is kept. If the folder
         * is missing, listFiles returns null and the list stays empty.
         */
        @Override
        protected List<?> doInBackground(Void... params) {
            // retrieve song list via task

            File home = new File(musicFolder);
            Log.e("kkkkkkkkkkkkkkk", "kkkk....b....b......" + musicFolder);
            // The field is replaced here, on the worker thread, before any item is added.
            songs = new ArrayList<MediaItem>();
            File[] list = home.listFiles();

            Log.e("kkkkkkkkkkkkkkk", home.toString());

            if (list != null) {
                for (File file : list) {
                    if (!file.isDirectory()) {

                        String fPath = file.getName();
                        Log.e("kkkkkkkkkkkkkkk", "fileNames..." + fPath);
                        if (fPath.endsWith(".mp3")) {
                            Uri ur = Uri.parse(file.getAbsolutePath());

                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            long duration;
                            // A file the retriever can't read, or one with no duration, is skipped.
                            try {
                                mmr.setDataSource(String.valueOf(ur));
                                duration = Long.parseLong(
                                        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                continue;
                            } finally {
                                // release() throws IOException since API 29.
                                try {
                                    mmr.release();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }


                            MediaItem mi = new MediaItem();

                            mi.name = file.getAbsolutePath();
                            mi.folderPath = file.getName();
                            mi.dateAdded = duration;
                            if (duration / 1000 >= 5 && !file.getName().endsWith(".wav")) {
                                songs.add(mi);
                            }


                        }
                    }


                }
            }
            return songs;
        }

        @Override
        protected void onPostExecute(final List<?> result) {
            super.onPostExecute(result);

            // Runs on the UI thread, where the adapter can be attached to the ListView.
            songAdapter = new SongListAdapter(getActivity(), songs);
            songList.setAdapter(songAdapter);
        }

    }

    /**
     * One handler per fragment; PreparedListener and the play/pause button start its loop through
     * scheduleTick.
     */
    public ProgressHandler progressHandler = new ProgressHandler();


    public class ProgressHandler extends Handler {

        /**
         * True while a message is pending. It stops scheduleTick from queuing a second message,
         * and handleMessage clears it first.
         */
        public boolean scheduled = false;

        public Runnable tickRunnable = new TickRunnable();

        /**
         * Posted with a 50 ms delay, it calls scheduleTick, which sends a message, so the loop
         * runs message → postDelayed → runnable → message.
         */
        public class TickRunnable implements Runnable {

            @Override
            public void run() {
                scheduleTick();

            }
        }

        public void scheduleTick() {
            if (!scheduled) {
                scheduled = true;
                sendEmptyMessage(0);
            }
        }

        /**
         * Shows ivPause while the player is paused and the play icon while it is playing, the same
         * pairing the play/pause button uses.
         */
        private void updatePlayButtons() {
            if (player != null) {
                if (!player.isPlaying()) {
                    ivPause.setVisibility(View.VISIBLE);
                    play.setVisibility(View.GONE);
                } else {
                    ivPause.setVisibility(View.GONE);
                    play.setVisibility(View.VISIBLE);
                }

            }
        }

        @Override
        public void handleMessage(Message msg) {
            scheduled = false;
            if (player != null) {

                updatePlayButtons();
                mSeekBar.setPlayingProgress(player.getCurrentPosition());

                if (player.isPlaying()
                        && player.getCurrentPosition() < mSeekBar.getRightProgress()) {
                    postDelayed(tickRunnable, 50);
                } else {
                    if (player.isPlaying()) {
                        player.pause();
                        mPlayback = false;
                    }
                    // Unblocking the slice lets the thumbs be dragged again once playback has
                    // stopped.
                    mSeekBar.setSliceBlocked(false);
                    mSeekBar.clearPlayingProgress();
                }
            }


        }
    }


}
