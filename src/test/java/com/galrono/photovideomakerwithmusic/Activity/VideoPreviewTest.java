/*
 * Robolectric tests of the slideshow preview screen, driven through state kept on MyApp. setUp
 * resets speed, music, themes and the 64 by 112 video size, points FileStorage into a temporary
 * folder, and adds three solid red, green and blue PNGs as the selected photos. launch builds and
 * idles the activity, then drops any service it started, so each test sees only the services its
 * own clicks start. Timing is read from playbackRunnable's frame index while the main looper clock
 * moves, and colors from the centre pixel of the preview image. Theme frames come from running the
 * started service and waiting in real time for generatedFrames to fill.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service3D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.audio.MediaItem;
import app.model.image.ImageData;
import app.music.theme.ThemeStyle2D;
import app.music.theme.ThemeStyle3D;
import app.storage.FileStorage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The preview: slideshow timing, theme frames, frame overlay, speed, music and edit screens,
 * discard, and the save-name dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {
    /**
     * Photo colors in selection order; the preview is expected to cycle through them as COLORS[i %
     * 3].
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    MyApp app;

    @Before
    public void setUp() throws Exception {
        app = MyApp.instance;
        // Every MyApp field the tests read is set to a known value here, before each test.
        app.resetCreation();
        // Speed 2 gives each photo 2000 ms in the preview, the base of the timing checks.
        app.speed = 2;
        app.selectedMusic = null;
        app.selectedTheme2D = ThemeStyle2D.Shine;
        app.selectedTheme3D = ThemeStyle3D.Shine;
        // Written frames and overlays must match 64 by 112, and the pixel spots the tests probe,
        // such as (32, 56) at the centre, are picked for this size.
        MyApp.videoWidth = 64;
        MyApp.videoHeight = 112;
        // Storage paths move into the rule's temporary folder, so saves, frames and overlays see
        // only this test's files.
        FileStorage.cacheDir = temp.newFolder("cache");
        FileStorage.videoFolder = temp.newFolder("videos");
        FileStorage.frameFilePath = new File(FileStorage.cacheDir, "frame.png").getAbsolutePath();
        for (int color : COLORS) {
            // The photos are 40 by 60, a different size from the video, so the frame checks show
            // output at the video size.
            Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            new Canvas(photo).drawColor(color);
            File file = temp.newFile("photo" + color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ImageData image = new ImageData();
            image.imagePath = file.getAbsolutePath();
            app.selectedImages.add(image);
        }
    }

    VideoPreview_Activity launch() {
        VideoPreview_Activity activity = Robolectric.buildActivity(VideoPreview_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Services started while launching are cleared here, so runFrameService and the save
        // checks read only what their own clicks started.
        shadowOf(MyApp.instance).clearStartedServices();
        return activity;
    }

    static int shownColor(VideoPreview_Activity activity) {
        Bitmap shown = ((BitmapDrawable) activity.previewView.getDrawable()).getBitmap();
        // The centre pixel is read so that frame borders or edge scaling do not change the color.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Advances the clock in 10 ms steps until the preview shows its next step; gives the time taken. */
    static long untilNextStep(VideoPreview_Activity activity) {
        // The loop idles 10 ms at a time until the index changes. The returned time is therefore a
        // multiple of 10, within 10 ms of the true interval, which is why callers allow a delta of
        // 10.
        int step = activity.playbackRunnable.getFrameIndex();
        long start = SystemClock.uptimeMillis();
        while (activity.playbackRunnable.getFrameIndex() == step) {
            idleFor(10);
        }
        return SystemClock.uptimeMillis() - start;
    }

    static View item(VideoPreview_Activity activity, int listId, int position) {
        // A frame for the list to lay out its items anew.
        idleFor(20);
        // findViewHolderForAdapterPosition only finds items that are laid out, so the requested
        // position has to be visible in the list.
        RecyclerView list = activity.findViewById(listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the frame service the theme list started, to its end. */
    static void runFrameService(Class<? extends ImgCreate_Service2D> service, int frames) throws Exception {
        // The theme click must have started exactly this service class; its intent is reused to
        // create and start the service under Robolectric.
        Intent started = shadowOf(MyApp.instance).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // create, then startCommand with flags 0 and start id 1, runs the service's start path.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        // generatedFrames fills while this thread sleeps in 10 ms steps, for up to 30 s of wall
        // time; if the count is still short, the assert below fails.
        for (long end = System.currentTimeMillis() + 30000; MyApp.instance.generatedFrames.size() < frames && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(frames, MyApp.instance.generatedFrames.size());
    }

    @Test
    public void playsPhotosInOrderAtTheSpeedThenSpeedThreeKeepsEachPhotoThreeSeconds() {
        VideoPreview_Activity activity = launch();
        assertEquals(COLORS[0], shownColor(activity));
        // Starting moves the clock on a little: timing counts from the first change.
        untilNextStep(activity);
        // Four steps at speed 2: i from 1 to 4 gives green, blue, red, green, each held 2000 ms
        // give or take 10.
        for (int i = 1; i < 5; i++) {
            assertEquals(COLORS[i % 3], shownColor(activity));
            assertEquals(2000, untilNextStep(activity), 10);
        }

        // Item 2 of the speed list is speed 3. The change restarts the preview at the first photo,
        // now held 3000 ms.
        item(activity, R.id.rvSpeed, 2).performClick();
        assertEquals(3f, app.speed, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(COLORS[0], shownColor(activity));
        assertEquals(3000, untilNextStep(activity), 10);
        assertEquals(COLORS[1], shownColor(activity));
    }

    @Test
    public void pickedThemesWriteThirtyTurningFramesPerPairThatThePreviewPlays() throws Exception {
        // Two photos make one pair, so there is a single transition of 30 frames.
        app.selectedImages.remove(2);
        VideoPreview_Activity activity = launch();

        // Item 1 of the 2D list is Slide; its click starts the 2D frame service, which
        // runFrameService drives to 30 frames.
        item(activity, R.id.rvThemes2D, 1).findViewById(R.id.clickableView).performClick();
        assertEquals("Slide", app.getSelectedTheme());
        runFrameService(ImgCreate_Service2D.class, 30);
        // The photo, then the transition frames at 1/30 s each, then the next photo.
        idleFor(2000);
        assertEquals(1, activity.playbackRunnable.getFrameIndex());
        assertNotEquals(COLORS[0], shownColor(activity));
        // 1000 / 30 is 33 in integer ms, so 29 more frames take 957 ms and reach index 30, the
        // last transition frame; one more 33 ms brings the green photo.
        idleFor(1000 / 30 * 29);
        assertEquals(30, activity.playbackRunnable.getFrameIndex());
        idleFor(1000 / 30);
        assertEquals(COLORS[1], shownColor(activity));

        // The 3D list uses a different clickable id. Its item 1 is Cube, which sets themeType to 1
        // and starts the 3D service.
        item(activity, R.id.rvThemes3D, 1).findViewById(R.id.clickable_view).performClick();
        assertEquals(1, MyApp.themeType);
        assertEquals("Cube", app.getSelectedTheme());
        runFrameService(ImgCreate_Service3D.class, 30);
        // All 30 frame files land in the Cube theme folder, and frame 15, the middle of the turn,
        // is read back at the video size.
        assertEquals(30, FileStorage.themeDir("Cube").list().length);
        Bitmap midway = BitmapFactory.decodeFile(app.generatedFrames.get(15));
        assertEquals(MyApp.videoWidth, midway.getWidth());
        assertEquals(MyApp.videoHeight, midway.getHeight());
        // The turn shows both faces, neither photo whole, and black around them.
        int left = midway.getPixel(2, 56), right = midway.getPixel(61, 56);
        assertTrue(Color.red(left) > 200 && Color.green(left) < 60);
        assertTrue(Color.green(right) > 200 && Color.red(right) < 60);
        assertTrue(Color.red(midway.getPixel(1, 1)) + Color.green(midway.getPixel(62, 1)) < 30);
    }

    @Test
    public void frameOverlayIsWrittenAtTheVideoSizeAndShownThenTakenAway() {
        VideoPreview_Activity activity = launch();
        // Item 1 of the frame list picks frame_1 and writes it to frameFilePath at the video size.
        item(activity, R.id.rvFrames, 1).performClick();
        assertEquals(R.drawable.frame_1, app.frameId);
        Bitmap written = BitmapFactory.decodeFile(FileStorage.frameFilePath);
        assertEquals(MyApp.videoWidth, written.getWidth());
        assertEquals(MyApp.videoHeight, written.getHeight());
        Bitmap shown = ((BitmapDrawable) activity.frameView.getDrawable()).getBitmap();
        assertEquals(MyApp.videoWidth, shown.getWidth());
        // The border is drawn and the middle lets the slide through.
        assertEquals(0, Color.alpha(shown.getPixel(32, 56)));
        assertEquals(255, Color.alpha(shown.getPixel(2, 56)));

        // Item 0 means no frame: frameId goes to -1 and the overlay image is cleared.
        item(activity, R.id.rvFrames, 0).performClick();
        assertEquals(-1, app.frameId);
        assertNull(activity.frameView.getDrawable());
    }

    @Test
    public void changedMusicIsPlayedAndEditScreensOpenFromThePreview() throws Exception {
        File oldSong = temp.newFile("old.mp3"), newSong = temp.newFile("new.mp3");
        for (File song : new File[]{oldSong, newSong}) {
            // Both songs get 5000 ms of media info, so the preview's player can prepare and play
            // whichever one is selected.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        app.selectedMusic = new MediaItem();
        app.selectedMusic.name = oldSong.getAbsolutePath();
        VideoPreview_Activity activity = launch();
        assertTrue(activity.player.isPlaying());

        // The music button opens Music_Activity for a result, with request code 101.
        activity.findViewById(R.id.btnMusic).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult music = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Music_Activity.class.getName(), music.intent.getComponent().getClassName());
        assertEquals(101, music.requestCode);
        // The new song is put on MyApp before the result arrives, and the result carries no data.
        // The player must still switch to the song MyApp now holds and keep playing.
        app.selectedMusic = new MediaItem();
        app.selectedMusic.name = newSong.getAbsolutePath();
        shadowOf(activity).receiveResult(music.intent, Activity.RESULT_OK, null);
        assertEquals(DataSource.toDataSource(newSong.getAbsolutePath()), shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());

        // Photo editing opens for a result, while titles open plainly. Both carry ISFROMPREVIEW
        // true; false is the read default, so a missing extra fails.
        activity.findViewById(R.id.btnEditPhotos).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult photos = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Swap_oneEditImage_Activity.class.getName(), photos.intent.getComponent().getClassName());
        assertTrue(photos.intent.getBooleanExtra("ISFROMPREVIEW", false));
        activity.findViewById(R.id.btnEditTitles).performClick();
        Intent titles = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStartEndbbb_Activity.class.getName(), titles.getComponent().getClassName());
        assertTrue(titles.getBooleanExtra("ISFROMPREVIEW", false));
    }

    @Test
    public void backAsksThenDiscardClearsTheProjectAndLeaves() {
        VideoPreview_Activity activity = launch();
        // Back only asks. The positive button discards: the selected photos are emptied,
        // MyApp.isCancelled is set, and the screen finishes.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.selectedImages.isEmpty());
        assertTrue(MyApp.isCancelled);
        assertTrue(activity.isFinishing());
    }

    /** Types a name into the save dialog and presses Save. */
    static void save(VideoPreview_Activity activity, String name) {
        // Save opens a dialog whose name field is prefilled with a PhotoSlideshow_ name. The typed
        // name replaces it, the positive button is pressed, and the looper is idled for any posted
        // work.
        activity.findViewById(R.id.btnSave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = findEditText(dialog.getWindow().getDecorView());
        assertTrue(input.getText().toString().startsWith("PhotoSlideshow_"));
        input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static EditText findEditText(View view) {
        // Searches depth-first over the view tree and returns the first EditText in child order,
        // or null if there is none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveDialogRefusesEmptyAndTakenNamesThenStartsTheServiceOfTheThemeType() throws Exception {
        VideoPreview_Activity activity = launch();
        // An empty name is refused with the enter-name toast.
        save(activity, "");
        assertEquals(activity.getString(R.string.please_enter_story_name_), ShadowToast.getTextOfLatestToast());
        // An existing old.mp4 makes the name old taken. ShadowToast.reset clears the last toast,
        // so each round's check sees only its own.
        new File(FileStorage.videoFolder, "old.mp4").createNewFile();
        // the taken name is refused whether or not it is typed with .mp4
        for (String taken : new String[]{"old", "old.mp4"}) {
            ShadowToast.reset();
            save(activity, taken);
            assertEquals(activity.getString(R.string.video_name_already_exist_), ShadowToast.getTextOfLatestToast());
            // A refused name starts no service and leaves the screen open.
            assertNull(shadowOf(activity).getNextStartedService());
            assertFalse(activity.isFinishing());
        }

        // A name typed without an extension is saved as trip.mp4 and handed to the 2D video
        // service. The progress screen follows, and the preview finishes.
        save(activity, "trip");
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(Video_addCreate_Service2D.class.getName(), service.getComponent().getClassName());
        assertEquals("trip.mp4", service.getStringExtra("VideoName"));
        assertEquals(Progress_Activity_acty.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // themeType 1 selects the 3D service, and a name that already ends in .mp4 is kept as it
        // is.
        MyApp.themeType = 1;
        VideoPreview_Activity activity3D = launch();
        save(activity3D, "trip3d.mp4");
        service = shadowOf(activity3D).getNextStartedService();
        assertEquals(VideoCreate_Service3D.class.getName(), service.getComponent().getClassName());
        assertEquals("trip3d.mp4", service.getStringExtra("VideoName"));
    }
}
