/*
 * Drives the home activity under Robolectric by clicking its views and pressing back, then checks
 * the intents it starts, its dialogs, and the project state shared through MyApp.instance and
 * FileStorage. setUp runs before each test. It grants the storage permissions, points the cache
 * directory into the app's cache and resets the static openedFromMyVideo flag, since these statics
 * outlive any one activity. Most tests go through launch, which runs the full lifecycle and drains
 * the main looper. The tests that check the state before the ad answers build the activity with
 * create() only and do not idle.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

import app.audio.MediaItem;
import app.model.image.ImageData;
import app.music.theme.ThemeStyle2D;
import app.storage.FileStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** The home screen's actions, exit dialog and redirect, clicked as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The cache folder has to be real so the tests can watch it being created here and then
        // deleted by Create Video.
        FileStorage.cacheDir = new File(app.getCacheDir(), "project");
        // openedFromMyVideo is static, so a value left behind by an earlier test would carry into
        // this one.
        Home_Screen.openedFromMyVideo = 0;
    }

    /**
     * setup() takes the activity through create, start and resume. Draining the looper afterwards
     * runs the work the activity posted, so interstitialReady is already true when the first test
     * reads it.
     */
    private Home_Screen launch() {
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** An old project's state, which Create Video must drop. */
    private void dirtyProject() throws Exception {
        MyApp.instance.selectedImages.add(new ImageData());
        MyApp.instance.selectedTheme2D = ThemeStyle2D.Slide;
        MyApp.instance.selectedMusic = new MediaItem();
        MyApp.instance.isMusicSelected = true;
        // mkdirs must succeed here. Otherwise the later check that the folder is gone would pass
        // even if Create Video never deleted it.
        assertTrue(new File(FileStorage.cacheDir, "frames").mkdirs());
    }

    /**
     * Checks both results of Create Video: the gallery picker was started, and every value
     * dirtyProject set is back to its fresh state. Fresh means Shine as the theme, no music, and
     * no cache folder.
     */
    private void assertPickerOpenedOnNewProject(Home_Screen home) {
        assertEquals(GalleryPhoto_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MyApp.instance.selectedImages.isEmpty());
        assertEquals(ThemeStyle2D.Shine, MyApp.instance.selectedTheme2D);
        assertNull(MyApp.instance.selectedMusic);
        assertFalse(MyApp.instance.isMusicSelected);
        assertFalse(FileStorage.cacheDir.exists());
    }

    @Test
    public void createVideoOpensPickerAtOnceWhenAdAnswered() throws Exception {
        Home_Screen home = launch();
        assertTrue(home.interstitialReady);
        dirtyProject();
        home.findViewById(R.id.btn_createvideo).performClick();
        // Once the ad has answered, the click goes straight to the picker without showing the
        // waiting dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertPickerOpenedOnNewProject(home);
    }

    @Test
    public void createVideoWaitsBeforeAdAnswers() throws Exception {
        // The looper is not idled after create(), so the ad has not answered yet and the click
        // takes the waiting path.
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class).create().get();
        assertFalse(home.interstitialReady);
        dirtyProject();
        home.findViewById(R.id.btn_createvideo).performClick();
        assertTrue(home.createDialog.isShowing());
        // Nothing has started after 3000 ms. After 200 ms more (3200 ms in all) the dialog is
        // closed and the picker is open. So the wait ends after 3000 ms and by 3200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(home.createDialog.isShowing());
        assertPickerOpenedOnNewProject(home);
    }

    @Test
    public void myVideosRateAndShare() {
        Home_Screen home = launch();
        home.findViewById(R.id.btn_myvideo).performClick();
        assertEquals(My_actCreation_Activitry.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The static flag is now 1. MyCreationTest shows its back button finishing the screen when
        // the flag has this value.
        assertEquals(1, Home_Screen.openedFromMyVideo);

        // Robolectric does not check by default whether any activity can handle an intent, so the
        // first rate click records the market: URI as started.
        String market = "market://details?id=" + app.getPackageName();
        home.findViewById(R.id.ll_rateus).performClick();
        assertEquals(market, shadowOf(home).getNextStartedActivity().getDataString());
        // No app takes the market link: the web page.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that nothing resolves throws. The screen
        // then falls back to the web URL. A resolver registered for exactly that VIEW intent lets
        // the fallback start.
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        home.findViewById(R.id.ll_rateus).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getDataString());
        // Switched off again, so the share chooser below starts without any resolver being
        // registered.
        shadowOf(app).checkActivities(false);
        home.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent as EXTRA_INTENT. Its text is the share message,
        // a newline, and the store page for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.share_msg) + "\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsExitDialogAndYesCloses() {
        // Online the ad area shows until the ad answers "no fill".
        Home_Screen online = Robolectric.buildActivity(Home_Screen.class).create().get();
        // Right after create, before the looper runs, the ad area is shown and the plain text is
        // hidden.
        assertEquals(View.VISIBLE, online.exitAdBottom.getVisibility());
        assertEquals(View.GONE, online.exitText.getVisibility());
        // Draining the looper lets the ad answer. After that, the exit dialog shows the text
        // instead of the ad area.
        shadowOf(Looper.getMainLooper()).idle();
        online.onBackPressed();
        assertTrue(online.exitDialog.isShowing());
        assertEquals(View.GONE, online.exitAdBottom.getVisibility());
        assertEquals(View.VISIBLE, online.exitText.getVisibility());

        // With no active network the second screen starts offline. Its exit dialog must show the
        // text and not the ad area.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Home_Screen offline = Robolectric.buildActivity(Home_Screen.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.exitDialog.isShowing());
        assertEquals(View.GONE, offline.exitAdBottom.getVisibility());
        assertEquals(View.VISIBLE, offline.exitText.getVisibility());
        // Yes must both close the dialog and finish the activity.
        offline.exitYesText.performClick();
        assertFalse(offline.exitDialog.isShowing());
        assertTrue(offline.isFinishing());
    }

    @Test
    public void runningServiceOpensProgressScreen() {
        // A running-service entry naming the 2D create-video service is reported by the activity
        // manager. On launch the home screen must then hand over to the progress screen and
        // finish.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, Video_addCreate_Service2D.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        Home_Screen home = launch();
        assertEquals(Progress_Activity_acty.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void permissionDeniedForGoodLeadsToSettings() {
        // Only write access is denied, so launch still completes. The My Videos click then starts
        // nothing and leaves the flag at 0.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        Home_Screen home = launch();
        // Drops anything started during launch, so the null check below sees only what the click
        // started.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btn_myvideo).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(0, Home_Screen.openedFromMyVideo);
        // The result for request 201 is fed in directly, with both entries -1
        // (PackageManager.PERMISSION_DENIED). The screen answers with the Required Permissions
        // dialog.
        home.onRequestPermissionsResult(201, new String[]{"w", "r"}, new int[]{-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Required Permissions", shadowOf(dialog).getTitle().toString());
        // The positive button leads to this package's application-details settings page. The
        // looper is idled before the started intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
