/*
 * Drives the music screen under Robolectric through its Default, Device and Online tabs, the cut
 * dialog with its slice seek bar, and the file the cut writes. Robolectric's media player and
 * metadata retriever do not decode audio, so tell registers each real MP3's length, computed from
 * its frames by SoundFile, under the path the app will open. setUp points FileStorage at a
 * temporary folder and clears the static selection, slice and cache state that the app singleton
 * and fragments keep between tests. Background work is awaited by waitFor, which alternates short
 * sleeps with runs of the main looper. The online tests start SongsServer on a free port over the
 * sample folder and store its address in the "song_server" preference.
 */
package com.galrono.photovideomakerwithmusic.Music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;
import com.galrono.photovideomakerwithmusic.Music.soundfile.WaveformView;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import app.audio.DefaultSongFragment;
import app.audio.MediaItem;
import app.audio.OfflineFragment;
import app.audio.OnlineSongFragment;
import app.audio.OnlineFragment;
import app.audio.OnlineSongsListener;
import app.audio.sound.SoundFile;
import app.music.MusicResources;
import app.storage.FileStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import songserver.SongsServer;

/**
 * The music screen as a user drives it: Default, Device and Online songs, the cut dialog and its
 * slice. The player and metadata retriever are told each real file's duration (a device's decoder
 * knows it); device songs are rows of the fake media store; the songs server runs on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * This relative path resolves from the module root and holds category folders such as Birthday
     * and Love, which the server lists.
     */
    static final File SAMPLE = new File("stubs/songs-server/sample");
    MyApp app;

    @Before
    public void setUp() {
        File root = temp.getRoot();
        FileStorage.appFolder = new File(root, "Photo Video Maker").getPath();
        FileStorage.outputDir = new File(root, "Music");
        FileStorage.songDir = new File(root, "Online Song");
        app = MyApp.instance;
        app.selectedMusic = null;
        app.isMusicSelected = false;
        // firstOpen is static and the device-songs test sets it to false, so it is put back to
        // true for every test.
        Swap_oneEditImage_Activity.firstOpen = true;
        // Each fragment keeps its slice bounds in static fields. "00" and null restore the start
        // state, so a slice made in one test doesn't carry into the next.
        DefaultSongFragment.startTime = "00";
        DefaultSongFragment.endTime = null;
        OfflineFragment.startTime = "00";
        OfflineFragment.endTime = null;
        OnlineSongFragment.startTime = "00";
        OnlineSongFragment.endTime = null;
        // songCache is static, so a fresh list keeps one test's online songs out of another's
        // tabs.
        OnlineFragment.songCache = new ArrayList<>();
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance; tearing it down lets the next test's application
        // build a new one.
        Glide.tearDown();
    }

    /** Length in ms of the MP3 at path, from its frames. */
    static int lengthOf(String path) throws Exception {
        SoundFile song = SoundFile.create(path, null);
        // Frames times samples per frame gives samples, and times 1000 divided by the sample rate
        // gives ms; the long cast keeps the product from overflowing int. For example, 289 frames
        // * 1152 * 1000 / 44100 = 7549 ms, the fraction dropped by integer division.
        return (int) ((long) song.getNumFrames() * song.getSamplesPerFrame() * 1000 / song.getSampleRate());
    }

    /** Tells the host the duration of the MP3 at path, read from the real file source. */
    static void tell(String path, File source) throws Exception {
        // The duration is read from source but registered under path, so a path that holds an
        // undecodable file can still report a real length; registering it with both the player and
        // the retriever covers either way of reading it.
        int ms = lengthOf(source.getPath());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 passes of 10 ms, about 10 s plus looper time; the final assert fails if the
        // condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the music screen; it copies the bundled songs out in onCreate, and Default reads their durations. */
    Music_Activity launch() throws Exception {
        // The controller stops after create, because onCreate copies the bundled songs into
        // Default Song. Their durations must be registered before start and resume let the Default
        // tab read them; in the other order those reads would find no duration.
        ActivityController<Music_Activity> controller = Robolectric.buildActivity(Music_Activity.class).create();
        for (File song : new File(FileStorage.appFolder, "Default Song").listFiles()) {
            tell(song.getAbsolutePath(), song);
        }
        Music_Activity activity = controller.start().postCreate(null).resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Idling first commits the fragment transaction a tab click queued, so the lookup sees the new
     * fragment.
     */
    Fragment shown(Music_Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** The open cut dialog, after the player's prepared event a device would send. */
    static Dialog preparedDialog(android.media.MediaPlayer player) {
        // Robolectric's player doesn't call onPrepared by itself, so the listener is fired here,
        // and idling runs whatever it posted before the dialog is read.
        shadowOf(player).invokePreparedListener();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static void drag(AudioSliceSeekBar2 bar, int fromMs, int toMs) {
        float[] x = new float[2];
        int[] ms = {fromMs, toMs};
        for (int i = 0; i < 2; i++) {
            // Maps ms onto the track between the two thumb radii: x = r + (w - 2r) * ms / max.
            // With w = 1000, r = 20 and max = 10000, 2000 ms gives 20 + 960 * 2000 / 10000 = 212.
            x[i] = bar.thumbRadius + (bar.getWidth() - 2 * bar.thumbRadius) * ms[i] / bar.maxValue;
        }
        long now = SystemClock.uptimeMillis();
        // Down at the from point grabs the thumb sitting there, a move to the midpoint drags it,
        // and up at the target releases it; all three events share one timestamp.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x[0], 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (x[0] + x[1]) / 2, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x[1], 5, 0));
    }

    @Test
    public void tabsSwitchAndLeavingAsks() throws Exception {
        Music_Activity activity = launch();
        assertTrue(shown(activity) instanceof DefaultSongFragment);
        activity.offLayout.performClick();
        assertTrue(shown(activity) instanceof OfflineFragment);
        // With no active network, the Online tab shows its no-connection text instead of asking a
        // server.
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.onLayout.performClick();
        assertTrue(shown(activity) instanceof OnlineFragment);
        TextView noData = activity.findViewById(R.id.tv_nodata);
        assertEquals("No Internet connection!", noData.getText().toString());

        // Back does not finish the screen; it only shows a confirm dialog. The toolbar's home item
        // shows one too, and only that dialog's positive button finishes the activity.
        activity.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachDefaultSongFileHoldsTheSongItsNameStandsFor() throws Exception {
        // Copying the songs out leaves none of their files open.
        Robolectric.buildActivity(Music_Activity.class).create();
        int open = new File("/proc/self/fd").list().length;
        Music_Activity activity = Robolectric.buildActivity(Music_Activity.class).create().get();
        assertTrue(new File("/proc/self/fd").list().length <= open);
        // Each public field of MusicResources is read as a static int raw resource id, and its
        // copy is expected under the field's name plus .mp3.
        for (Field song : MusicResources.class.getFields()) {
            try (InputStream raw = activity.getResources().openRawResource(song.getInt(null))) {
                File copy = new File(FileStorage.appFolder, "Default Song/" + song.getName() + ".mp3");
                assertArrayEquals(song.getName(), raw.readAllBytes(), Files.readAllBytes(copy.toPath()));
            }
        }
    }

    @Test
    public void defaultSongSliceBecomesTheMusic() throws Exception {
        // A 3 s song beside the bundled ones is too short to list.
        File folder = new File(FileStorage.appFolder, "Default Song");
        folder.mkdirs();
        // The short song is in the folder before launch, so it is already there when the screen
        // first reads its durations.
        Files.copy(new File(SAMPLE, "Love/Sweet Heart.mp3").toPath(), new File(folder, "short.mp3").toPath());
        Music_Activity activity = launch();
        // A file the host can't read a duration from is left out of a new scan.
        Files.write(new File(folder, "broken.mp3").toPath(), new byte[]{1, 2, 3});
        activity.offLayout.performClick();
        activity.defLayout.performClick();
        shown(activity);
        ListView list = activity.findViewById(R.id.lv_default_song);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(5, list.getAdapter().getCount());
        // Whatever the listed count, none of the items may be the 3 s song.
        for (int i = 0; i < 5; i++) {
            assertFalse(((app.audio.MediaItem) list.getAdapter().getItem(i)).name.endsWith("short.mp3"));
        }

        // Done before the player is prepared cuts nothing and says so.
        list.getChildAt(1).findViewById(R.id.play).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.song_done).performClick();
        waitFor(() -> "Could not cut the song".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Cancel lets go of the player and chooses nothing.
        list.getChildAt(1).findViewById(R.id.play).performClick();
        // Cancel after preparing must set the static player to null and leave isMusicSelected
        // false.
        preparedDialog(DefaultSongFragment.player).findViewById(R.id.song_cancle).performClick();
        assertNull(DefaultSongFragment.player);
        assertFalse(app.isMusicSelected);

        // Tapping row 0's song image also opens the cut dialog, this time taken through to a cut.
        list.getChildAt(0).findViewById(R.id.ivImageSong).performClick();
        DefaultSongFragment fragment = (DefaultSongFragment) shown(activity);
        Dialog dialog = preparedDialog(DefaultSongFragment.player);
        assertEquals(289, ((WaveformView) dialog.findViewById(R.id.waveform)).soundFile.getNumFrames());
        String song = ((app.audio.MediaItem) list.getAdapter().getItem(0)).name;
        assertEquals(new File(song).getName(), ((TextView) dialog.findViewById(R.id.add_music)).getText().toString());
        AudioSliceSeekBar2 bar = dialog.findViewById(R.id.seekbar_music);
        int length = lengthOf(song);
        // Before any drag, the slice spans the whole song: the bar's maximum and its right thumb
        // both equal the length computed from the frames.
        assertEquals(length, bar.maxValue);
        assertEquals(length, bar.getRightProgress());
        assertTrue(DefaultSongFragment.player.isPlaying());
        assertEquals(0, bar.playingProgress);
        dialog.findViewById(R.id.playpausebutton).performClick();
        assertFalse(DefaultSongFragment.player.isPlaying());

        // drag places its touches using the bar's width, so the bar must already be laid out.
        assertTrue(bar.getWidth() > 0);
        drag(bar, 0, 2000);
        // The right thumb is taken from the song's end to 5000 ms; the start and end texts then
        // read whole seconds.
        drag(bar, length, 5000);
        assertEquals("00:02", fragment.mStartText.getText().toString());
        assertEquals("00:05", fragment.mEndText.getText().toString());
        int start = bar.getLeftProgress(), end = bar.getRightProgress();
        dialog.findViewById(R.id.song_done).performClick();
        waitFor(activity::isFinishing);

        File out = new File(FileStorage.outputDir, "temp.mp3");
        assertEquals(out.getAbsolutePath(), app.selectedMusic.name);
        // dateAdded carries the slice length in ms, end minus start.
        assertEquals(end - start, app.selectedMusic.dateAdded);
        assertTrue(app.isMusicSelected);
        // 2 s to 5 s of a 44.1 kHz song: frames 77 to 191 (each 1152 samples), about 3 s.
        SoundFile cut = SoundFile.create(out.getPath(), null);
        // Each bound is rounded to its nearest frame on its own: 2000 * 44.1 / 1152 = 76.6 becomes
        // 77, and 5000 * 44.1 / 1152 = 191.4 becomes 191, so 114 frames. That is a difference of
        // two rounded values, not a rounded difference.
        assertEquals(Math.round(end * 44.1 / 1152) - Math.round(start * 44.1 / 1152), cut.getNumFrames());
        // One 1152-sample frame at 44.1 kHz lasts about 26 ms, so the 30 ms tolerance allows about
        // one frame.
        assertEquals(3000, lengthOf(out.getPath()), 30);
        assertEquals(VideoPreview_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sliceMillisecondsLandOnTheirFrame() throws Exception {
        // The view needs no layout for this: a sound file is enough for its ms, pixel, second and
        // frame conversions.
        WaveformView waveform = new WaveformView(RuntimeEnvironment.getApplication(), null);
        for (String path : new String[]{"src/main/res/raw/_3.mp3", new File(SAMPLE, "Birthday/Happy Day.mp3").getPath()}) {
            SoundFile song = SoundFile.create(path, null);
            waveform.setSoundFile(song);
            double frameMs = 1000.0 * song.getSamplesPerFrame() / song.getSampleRate();
            for (int ms = 0, length = lengthOf(path); ms <= length; ms += 7) {
                // Every 7 ms from 0 to the song's length is taken from ms to pixels to seconds to
                // a frame index. That frame's start time must lie within half a frame of ms, which
                // is about 13 ms at 44.1 kHz.
                int frame = waveform.secondsToFrames(waveform.pixelsToSeconds(waveform.msToPixels(ms)));
                assertEquals(path + " at " + ms, ms, frame * frameMs, frameMs / 2);
            }
        }
    }

    @Test
    public void deviceSongsListSearchAndCut() throws Exception {
        // Each row is a display name and an IS_MUSIC flag. Only the two .mp3 rows flagged as music
        // are expected to be listed: Voice note is not music and Ring is not an MP3.
        String[][] rows = {{"Sunrise.mp3", "1"}, {"Moonlight.mp3", "1"}, {"Voice note.mp3", "0"}, {"Ring.ogg", "1"}};
        File source = new File("src/main/res/raw/_3.mp3");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String[] row : rows) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, row[0].substring(0, row[0].indexOf('.')));
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, row[0]);
            // Every row gets the duration and size of the same bundled song, whose bytes are also
            // copied under each row's file name.
            values.put(MediaStore.Audio.Media.DURATION, lengthOf(source.getPath()));
            values.put(MediaStore.Audio.Media.SIZE, source.length());
            values.put(MediaStore.Audio.Media.IS_MUSIC, Integer.parseInt(row[1]));
            // The media store names the file (_data); the song is put there.
            try (Cursor cursor = resolver.query(resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values),
                    new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                file.getParentFile().mkdirs();
                Files.copy(source.toPath(), file.toPath());
                tell(file.getPath(), file);
            }
        }
        Swap_oneEditImage_Activity.firstOpen = false;
        Music_Activity activity = launch();
        activity.offLayout.performClick();
        OfflineFragment fragment = (OfflineFragment) shown(activity);
        waitFor(() -> fragment.adapter.getItemCount() == 2);
        RecyclerView list = fragment.recyclerView;
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Moonlight", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("00:07", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());

        SearchView search = (SearchView) activity.toolbar.getMenu().findItem(R.id.song_search).getActionView();
        // "zzz" matches nothing, which empties the adapter and shows a toast; "SUN" finds Sunrise,
        // so the match ignores case.
        search.setQuery("zzz", false);
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals("No data found !!", ShadowToast.getTextOfLatestToast());
        search.setQuery("SUN", false);
        assertEquals(1, fragment.adapter.getItemCount());
        waitFor(() -> list.getChildCount() == 1);

        // A cut that can't be written says so, and its slice is not kept for the next preview.
        File music = FileStorage.outputDir;
        // The new outputDir lies under a plain file made by newFile, so its Music folder can't be
        // created and the cut's write fails; the real folder is restored below.
        FileStorage.outputDir = new File(temp.newFile(), "Music");
        list.getChildAt(0).performClick();
        AudioSliceSeekBar2 bar = preparedDialog(OfflineFragment.mediaPlayer).findViewById(R.id.seekbar_music);
        drag(bar, 0, 2000);
        ShadowDialog.getLatestDialog().findViewById(R.id.song_done).performClick();
        waitFor(() -> "Could not cut the song".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        FileStorage.outputDir = music;
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        Dialog dialog = preparedDialog(OfflineFragment.mediaPlayer);
        // Done with the slice untouched cuts from the start of the song to its end.
        dialog.findViewById(R.id.song_done).performClick();
        waitFor(activity::isFinishing);
        // The untouched slice is the whole song: every frame is kept.
        assertEquals(SoundFile.create("src/main/res/raw/_3.mp3", null).getNumFrames(),
                SoundFile.create(app.selectedMusic.name, null).getNumFrames());
        // Here firstOpen is false and the screen finishes with RESULT_OK, whereas the tests that
        // leave it true expect VideoPreview_Activity to be started.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlineSongDownloadsAndCuts() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back through getAddress.
        HttpServer server = SongsServer.start(SAMPLE, 0);
        try {
            // commit writes the preference synchronously, so the server address is stored before
            // the screen launches.
            RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0).edit()
                    .putString("song_server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
            File sample = new File(SAMPLE, "Birthday/Happy Day.mp3");
            // The duration is registered under the download destination before that file exists,
            // ready for when the player opens it.
            tell(new File(FileStorage.songDir, "Happy Day.mp3").getAbsolutePath(), sample);
            Music_Activity activity = launch();
            activity.onLayout.performClick();
            shown(activity);
            TabLayout tabs = activity.findViewById(R.id.tabs);
            waitFor(() -> tabs.getTabCount() == 2);
            assertEquals("Birthday", tabs.getTabAt(0).getText().toString());
            assertEquals("Love", tabs.getTabAt(1).getText().toString());

            RecyclerView list = activity.findViewById(R.id.onlinesong);
            waitFor(() -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertEquals("Happy Day", ((TextView) row.findViewById(R.id.tv_audio_title)).getText().toString());
            // The row shows the download icon while the song is not yet in songDir.
            assertEquals(R.drawable.ic_download, shadowOf(((android.widget.ImageView) row.findViewById(R.id.down_play)).getDrawable()).getCreatedFromResId());
            row.performClick();
            // A click downloads the song and then creates the player. The downloaded file must
            // equal the sample byte for byte.
            waitFor(() -> OnlineSongFragment.mediaPlayer != null);
            assertArrayEquals(Files.readAllBytes(sample.toPath()),
                    Files.readAllBytes(new File(FileStorage.songDir, "Happy Day.mp3").toPath()));

            Dialog dialog = preparedDialog(OnlineSongFragment.mediaPlayer);
            dialog.findViewById(R.id.song_done).performClick();
            waitFor(activity::isFinishing);
            // With no drag, every frame of the downloaded song ends up in the chosen music.
            assertEquals(SoundFile.create(sample.getPath(), null).getNumFrames(),
                    SoundFile.create(app.selectedMusic.name, null).getNumFrames());
            assertEquals(VideoPreview_Activity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // The server is stopped in finally, so its port and thread are released even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void failingServerSaysSoAndListMakesSortedTabs() throws Exception {
        HttpServer server = SongsServer.start(SAMPLE, 0);
        // The server is stopped at once, so its address is known but refuses connections, and the
        // song list request fails.
        server.stop(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0).edit()
                .putString("song_server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        Music_Activity activity = launch();
        activity.onLayout.performClick();
        OnlineFragment fragment = (OnlineFragment) shown(activity);
        waitFor(() -> fragment.noDataText.getVisibility() == View.VISIBLE);
        assertEquals("No Internet connection!", fragment.noDataText.getText().toString());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // The first song's category is its only one, and ids come unsorted.
        new OnlineSongsListener(fragment).onResponse("[{\"category_id\":\"7\",\"category\":\"Love\",\"name\":\"A\",\"url\":\"u1\"},"
                + "{\"category_id\":\"3\",\"category\":\"Birthday\",\"name\":\"B\",\"url\":\"u2\"},"
                + "{\"category_id\":\"3\",\"category\":\"Birthday\",\"name\":\"C\",\"url\":\"u3\"}]");
        assertEquals("Love", OnlineFragment.songCache.get(0).category);
        assertEquals("7", OnlineFragment.songCache.get(0).categoryId);
        assertEquals("A", OnlineFragment.songCache.get(0).name);
        assertEquals("u1", OnlineFragment.songCache.get(0).url);
        ViewPager pager = fragment.viewPager;
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Birthday", pager.getAdapter().getPageTitle(0));
        assertEquals("Love", pager.getAdapter().getPageTitle(1));

        // A view made again from the cached list shows the same tabs.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(2, fragment.viewPager.getAdapter().getCount());
    }

    @Test
    public void onlineSongThatFailsSaysSo() throws Exception {
        HttpServer server = SongsServer.start(SAMPLE, 0);
        RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", 0).edit()
                .putString("song_server", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        Music_Activity activity = launch();
        activity.onLayout.performClick();
        shown(activity);
        waitFor(() -> activity.findViewById(R.id.onlinesong) != null);
        RecyclerView list = activity.findViewById(R.id.onlinesong);
        waitFor(() -> list.getChildCount() == 1);
        // The server is stopped only after the list has loaded, so the row is shown but its
        // download fails.
        server.stop(0);

        // A download that fails leaves no file and opens no player.
        list.getChildAt(0).performClick();
        waitFor(() -> "Could not download the song".equals(ShadowToast.getTextOfLatestToast()));
        File song = new File(FileStorage.songDir, "Happy Day.mp3");
        assertFalse(song.exists());
        assertNull(OnlineSongFragment.mediaPlayer);

        // A song that can't be decoded is not cut.
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        tell(song.getAbsolutePath(), new File(SAMPLE, "Birthday/Happy Day.mp3"));
        list.getChildAt(0).performClick();
        preparedDialog(OnlineSongFragment.mediaPlayer).findViewById(R.id.song_done).performClick();
        waitFor(() -> "Could not cut the song".equals(ShadowToast.getTextOfLatestToast()));
        // selectedMusic stays at the null set in setUp, and the screen stays open.
        assertNull(app.selectedMusic);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void songItemKeepsItsKindAndStatusThroughAParcel() {
        MediaItem item = new MediaItem();
        item.kind = 2;
        item.status = 3;
        item.caption = "c";
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, or createFromParcel would start at the
        // end of what was written.
        parcel.setDataPosition(0);
        MediaItem back = MediaItem.CREATOR.createFromParcel(parcel);
        assertEquals(2, back.kind);
        assertEquals(3, back.status);
        assertEquals("c", back.caption);
    }
}
