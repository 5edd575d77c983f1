/*
 * Robolectric tests of the video player screen. Each test launches it with the video's path and a
 * KEY extra that says where it was opened from. setUp writes an empty trip.mp4 under external
 * storage and marks the rating dialog as already shown, so launches stay free of it unless a test
 * clears the flag. The class-wide ScanDone shadow makes each media scan report SCANNED at once,
 * and the per-app share checks expect that Uri in the outgoing intent. Media info registered with
 * ShadowMediaPlayer gives the file a duration. The resume test swaps in RealVideoView and drives
 * the surface callbacks through surface.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.galrono.photovideomakerwithmusic.R;

import app.ui.RatingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The player: playing, the time labels, sharing, the rating dialog and back routing. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayTest.ScanDone.class)
public class VideoPlayTest {
    /**
     * Media-store Uri that each shadowed scan reports; the per-app share intents must carry
     * exactly this Uri in EXTRA_STREAM.
     */
    static final Uri SCANNED = Uri.parse("content://media/external/video/media/7");

    /** The media scanner answers at once with the file's media-store Uri, as a device's does later. */
    @Implements(MediaScannerConnection.class)
    public static class ScanDone {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types, MediaScannerConnection.OnScanCompletedListener listener) {
            // The callback runs synchronously, before scanFile returns, and only for paths[0],
            // which is handed back as the scanned path.
            listener.onScanCompleted(paths[0], SCANNED);
        }
    }

    private File video;

    @Before
    public void setUp() throws Exception {
        // The flag is static, so it outlives each activity; setting it true keeps the chance-based
        // rating dialog away from tests that do not look for it.
        VideoPlay_Activity.rateDialogShown = true;
        // The more-share test expects the provider Uri's path to end with /Videos/trip.mp4, so the
        // file lives at this spot under external storage.
        video = new File(Environment.getExternalStorageDirectory(), "Videos/trip.mp4");
        // The folder is made and a zero-byte file written so the path exists; where a test needs a
        // duration, it comes from ShadowMediaPlayer media info.
        video.getParentFile().mkdirs();
        new FileOutputStream(video).close();
    }

    private VideoPlay_Activity launch(String key) {
        // KEY picks the return route: FromVideoAlbum finishes on return, while FromProgress and
        // FromNotify open the videos list.
        Intent intent = new Intent().putExtra("KEY_PATH", video.getAbsolutePath()).putExtra("KEY", key);
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already on screen.
        return Robolectric.buildActivity(VideoPlay_Activity.class, intent).setup().get();
    }

    private static boolean shows(VideoPlay_Activity player, int drawable) {
        // Each lookup gives a new Drawable instance, so the button's image is compared with the
        // resource by constant state.
        return player.playPauseButton.getDrawable().getConstantState()
                .equals(ContextCompat.getDrawable(player, drawable).getConstantState());
    }

    @Test
    public void playsWithTimesPlayPauseAndSeek() throws Exception {
        VideoPlay_Activity player = launch("FromVideoAlbum");
        assertEquals("trip.mp4", player.titleText.getText().toString());
        // The title is the file name alone, and the VideoView is pointed at the full path from
        // KEY_PATH.
        assertEquals(video.getAbsolutePath(), shadowOf(player.videoView).getVideoPath());
        // The VideoView's player is prepared on the file, which lasts 1 h 2 min 5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        // This MediaPlayer is prepared on the same path, so it reports the registered 3725000 ms;
        // it is then passed to the VideoView's prepared callback, which the test calls itself.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(video.getAbsolutePath());
        mp.prepare();
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(mp);
        // 3725000 ms is 62 min 5 s; the expected label is 02:05, the minutes within the hour plus
        // seconds, while the seek bar's maximum takes the full duration in ms.
        assertEquals("02:05", player.totalTimeText.getText().toString());
        assertEquals(3725000, player.seekBar.getMax());
        assertTrue(player.videoView.isPlaying());

        // Passing fromUser true makes this a drag. After a second of clock for any posted update,
        // 65000 ms (1 min 5 s) shows as 01:05 and the bar stays at 65000.
        shadowOf(player.seekBar).getOnSeekBarChangeListener().onProgressChanged(player.seekBar, 65000, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("01:05", player.currentTimeText.getText().toString());
        assertEquals(65000, player.seekBar.getProgress());

        // Each click flips both the playing state and the icon: paused shows the play image,
        // playing shows the pause image.
        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        assertTrue(shows(player, R.drawable.song_play_but));
        player.playPauseButton.performClick();
        assertTrue(player.videoView.isPlaying());
        assertTrue(shows(player, R.drawable.song_pause_but));
    }

    /** Lets the real VideoView run on Robolectric's media player, which reopens a file as a device does. */
    @Implements(VideoView.class)
    public static class RealVideoView extends ShadowSurfaceView {
    }

    /** The window makes or drops the video surface, as when the screen shows or hides. */
    private static void surface(VideoPlay_Activity player, boolean made) {
        // The fake holder keeps the callbacks the VideoView registered, so calling each one
        // imitates the window making or dropping the surface.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(player.videoView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (made) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        // Idling runs any work the callbacks posted to the main thread before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(shadows = RealVideoView.class)
    public void playResumesWherePausedAndHomeLeavesItPaused() {
        // 60000 ms of media lets the clock run 5 s into the video without reaching its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent().putExtra("KEY_PATH", video.getAbsolutePath()).putExtra("KEY", "FromVideoAlbum");
        ActivityController<VideoPlay_Activity> screen = Robolectric.buildActivity(VideoPlay_Activity.class, intent).setup();
        VideoPlay_Activity player = screen.get();
        surface(player, true);
        // Five seconds of clock play the video to position 5000. The two clicks then pause and
        // play with no time between, so playback must resume from 5000 and not from 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        player.playPauseButton.performClick();
        player.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.videoView.isPlaying());
        assertEquals(5000, player.videoView.getCurrentPosition());

        // Home and back: the surface is made again and the player prepared again.
        screen.pause().stop();
        // Dropping the surface between stop and restart, then making it again, is the
        // home-and-back path. The screen must return paused, showing the play icon, and a single
        // click must play.
        surface(player, false);
        screen.restart().start().resume();
        surface(player, true);
        assertFalse(player.videoView.isPlaying());
        assertTrue(shows(player, R.drawable.song_play_but));
        player.playPauseButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.videoView.isPlaying());
        assertTrue(shows(player, R.drawable.song_pause_but));
    }

    @Test
    public void sharesToInstalledAppsElseSaysNotInstalled() {
        VideoPlay_Activity player = launch("FromVideoAlbum");
        // Each row holds the button id, the package the share intent must target, and the display
        // name used in the not-installed toast.
        Object[][] apps = {{R.id.whatsappshare, "com.whatsapp", "WhatsApp"}, {R.id.fbshare, "com.facebook.katana", "Facebook"},
                {R.id.insta, "com.instagram.android", "Instagram"}};
        for (Object[] app : apps) {
            ImageView button = player.findViewById((Integer) app[0]);
            // Before the package is installed, the click only shows a toast.
            // getNextStartedActivity consumes what it returns, so each check sees only the latest
            // click.
            button.performClick();
            assertEquals(app[2] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(player).getNextStartedActivity());
            PackageInfo info = new PackageInfo();
            info.packageName = (String) app[1];
            // Installing the package in the shadow package manager is what lets the second click
            // build the share intent.
            shadowOf(player.getPackageManager()).installPackage(info);
            button.performClick();
            Intent share = shadowOf(player).getNextStartedActivity();
            assertEquals(app[1], share.getPackage());
            assertEquals("video/*", share.getType());
            // The stream is the Uri from the media scan, not a file path.
            assertEquals(SCANNED, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // The more button wraps its share in a chooser. Its stream is a content Uri under the
        // app's own authority, packageName plus .provider, not the scanned Uri.
        player.findViewById(R.id.moreshare).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(player.getPackageName() + ".provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Videos/trip.mp4"));
    }

    @Test
    public void ratingDialogShowsOncePerProcess() {
        // With the static flag cleared, launches repeat until one shows the dialog and sets the
        // flag again. At an even chance each time, thirty misses in a row have odds of 1 in 2^30,
        // about one in a billion.
        VideoPlay_Activity.rateDialogShown = false;
        // The code gives it an even chance on each open until it has shown.
        for (int i = 0; i < 30 && !VideoPlay_Activity.rateDialogShown; i++) {
            launch("FromVideoAlbum");
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        // reset forgets the latest dialog, so the null after three more launches shows that the
        // flag, still set, keeps the dialog away.
        ShadowDialog.reset();
        for (int i = 0; i < 3; i++) {
            launch("FromVideoAlbum");
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingLabelsFollowStarsOkRatesNotNowCloses() {
        VideoPlay_Activity player = launch("FromVideoAlbum");
        RatingDialog dialog = new RatingDialog(player);
        dialog.show();
        // Stars are paired with the expected label by index; the final 0 shows that clearing the
        // rating clears the label.
        float[] stars = {0.5f, 2f, 3f, 4f, 5f, 0f};
        String[] labels = {"Bad", "Not Good", "Okay", "Very Good", "Grate !!!", ""};
        for (int i = 0; i < stars.length; i++) {
            dialog.ratingBar.setRating(stars[i]);
            assertEquals(labels[i], dialog.reviewLabel.getText().toString());
        }
        // OK closes the dialog, opens the market link and writes firsttime as 1; the reads default
        // to 0, so a 1 shows the write happened.
        dialog.okLabel.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + player.getPackageName(), shadowOf(player).getNextStartedActivity().getDataString());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(player).getInt("firsttime", 0));

        RatingDialog again = new RatingDialog(player);
        again.show();
        // Not now closes without starting anything and leaves firsttime at the 1 already stored.
        again.notLabel.performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(player).getInt("firsttime", 0));

        // No store app takes the market link, only a browser: OK opens the web store page.
        shadowOf(player.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException. Only this browser entry for the web page resolves, so OK must
        // fall back to it.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + player.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.browser";
        browser.activityInfo.name = "org.browser.Browser";
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(web, browser);
        RatingDialog noStore = new RatingDialog(player);
        noStore.show();
        noStore.okLabel.performClick();
        assertFalse(noStore.isShowing());
        assertEquals(web.getDataString(), shadowOf(player).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesFromMyVideosElseOpensMyVideos() {
        VideoPlay_Activity fromList = launch("FromVideoAlbum");
        // Opened from the video list, the return button only finishes and starts nothing.
        fromList.returnButton.performClick();
        assertTrue(fromList.isFinishing());
        assertNull(shadowOf(fromList).getNextStartedActivity());
        for (String key : new String[]{"FromProgress", "FromNotify"}) {
            VideoPlay_Activity player = launch(key);
            player.onBackPressed();
            Intent next = shadowOf(player).getNextStartedActivity();
            assertEquals(My_actCreation_Activitry.class.getName(), next.getComponent().getClassName());
            // assertEquals on getFlags requires CLEAR_TOP alone, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
            assertTrue(player.isFinishing());
        }
    }
}
