/*
 * Exercises the My Videos screen against a real folder on Robolectric's external storage, which
 * setUp assigns to FileStorage.videoFolder before each test. put writes files with a chosen length
 * and age. launch then starts the screen and waits until its progress bar hides, after which rows
 * of its RecyclerView are read or clicked. Rename and delete go through their dialogs and are
 * checked both on disk and in the list. setUp also sets the static openedFromMyVideo to 1, which
 * the back test relies on. Glide is torn down after every test.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.R;

import app.storage.FileStorage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.RandomAccessFile;

/** My Videos: the list of the video folder, open, rename, delete and back, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Milliseconds in one day, used to back-date modification times.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private File folder;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        folder = new File(Environment.getExternalStorageDirectory(), "Videos");
        FileStorage.videoFolder = folder;
        Home_Screen.openedFromMyVideo = 1;
    }

    @After
    public void tearDown() {
        // Glide keeps a process-wide instance, so it is torn down to stop one test's image loads
        // from reaching the next.
        Glide.tearDown();
    }

    /**
     * setLength extends the file to its exact size without writing content. lastModified is then
     * set daysOld days back so the list order can be checked. mkdirs does nothing when the folder
     * already exists.
     */
    private File put(String name, long length, long daysOld) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        file.setLastModified(System.currentTimeMillis() - daysOld * DAY);
        return file;
    }

    private My_actCreation_Activitry launch() throws Exception {
        My_actCreation_Activitry screen = Robolectric.buildActivity(My_actCreation_Activitry.class).setup().get();
        // Real time has to pass between idles so work on another thread can finish. This polls up
        // to 500 times at 10 ms, about five seconds, until the progress bar is no longer visible.
        // The final idle runs anything posted after the last check.
        for (int i = 0; i < 500 && screen.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static View row(My_actCreation_Activitry screen, int position) {
        // Returns null, and so throws here, for a row that is not laid out.
        return screen.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsVideosNewestFirstWithSizes() throws Exception {
        // Only the .mp4 and .gif files count: the .txt file and the directory named dir.mp4 are
        // left out, leaving four rows.
        put("old.mp4", 1536, 40);
        put("huge.mp4", 3L * 512 * 1024 * 1024, 80);
        put("new.gif", 100, 0);
        put("mid.mp4", 3670016, 10);
        put("notes.txt", 10, 1);
        new File(folder, "dir.mp4").mkdirs();
        My_actCreation_Activitry screen = launch();
        RecyclerView list = screen.recyclerView;
        assertEquals(View.GONE, screen.noVideosText.getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        // Rows are newest first: 0, 10, 40 and 80 days old. Sizes: 100 stays in bytes. 1536 / 1024
        // = 1.5 KiB. 3670016 / 1048576 = 3.5 MiB. 1610612736 / 1073741824 = 1.50 GiB, shown with
        // two decimals.
        String[][] expected = {{"new.gif", "100 B"}, {"mid.mp4", "3.5 MiB"}, {"old.mp4", "1.5 KiB"}, {"huge.mp4", "1.50 GiB"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], text(row(screen, i), R.id.tvStatusTitleItemList));
            assertEquals(expected[i][1], text(row(screen, i), R.id.tvFileSizeItem));
        }
        // Online the AdMob stand-in answers "no fill" and the ad area goes.
        assertEquals(View.GONE, screen.adsBottom.getVisibility());
        assertEquals(View.VISIBLE, screen.tempLayout.getVisibility());
    }

    @Test
    public void emptyOrMissingFolderSaysNoVideos() throws Exception {
        // The folder does not exist at the first launch. A missing folder and a folder holding
        // only a non-video file must give the same message.
        assertEquals("No videos!", launch().noVideosText.getText().toString());
        put("notes.txt", 10, 0);
        My_actCreation_Activitry screen = launch();
        assertEquals(View.VISIBLE, screen.noVideosText.getVisibility());
        assertEquals("No videos!", screen.noVideosText.getText().toString());
    }

    @Test
    public void rowAndThumbnailOpenPlayer() throws Exception {
        File video = put("a.mp4", 10, 0);
        My_actCreation_Activitry screen = launch();
        row(screen, 0).performClick();
        row(screen, 0).findViewById(R.id.imgStatusThumbItemList).performClick();
        // Two clicks queue two intents. Both must name the player, carry this file's absolute path
        // under KEY_PATH and carry FromVideoAlbum under KEY.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(screen).getNextStartedActivity();
            assertEquals(VideoPlay_Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(video.getAbsolutePath(), intent.getStringExtra("KEY_PATH"));
            assertEquals("FromVideoAlbum", intent.getStringExtra("KEY"));
        }
    }

    /**
     * Always acts on row 0, the newest file, and expects the dialog to close after OK whether the
     * name was taken or refused.
     */
    private void rename(My_actCreation_Activitry screen, String name) {
        row(screen, 0).findViewById(R.id.img_rename).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputpdfname)).setText(name);
        dialog.findViewById(R.id.btn_ok1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void renameRefusesBlankAndExistingNames() throws Exception {
        // first.mp4 is a day newer, so it is row 0 and the target of every rename below.
        File first = put("first.mp4", 10, 0);
        put("second.mp4", 10, 1);
        My_actCreation_Activitry screen = launch();
        rename(screen, "");
        assertEquals("Name cannot be blank", ShadowToast.getTextOfLatestToast());
        // Names are typed without an extension. second clashes with second.mp4, so the extension
        // is part of the existence check, and the refused rename leaves first.mp4 in place.
        rename(screen, "second");
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(first.exists());
        rename(screen, "holiday");
        assertFalse(first.exists());
        assertTrue(new File(folder, "holiday.mp4").exists());
        // The row's title follows the new name without reloading the screen.
        assertEquals("holiday.mp4", text(row(screen, 0), R.id.tvStatusTitleItemList));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() throws Exception {
        File first = put("first.mp4", 10, 0);
        put("second.mp4", 10, 1);
        My_actCreation_Activitry screen = launch();
        // The file survives while the confirmation is open. Only the positive button deletes it
        // and drops its row, so second.mp4 moves up to position 0.
        row(screen, 0).findViewById(R.id.img_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(first.exists());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("second.mp4", text(row(screen, 0), R.id.tvStatusTitleItemList));
    }

    @Test
    public void backFinishesWhenFromHomeElseRelaunchesHome() throws Exception {
        // setUp set the flag to 1. The back button then finishes without starting anything and
        // resets the flag to 0.
        My_actCreation_Activitry fromHome = launch();
        fromHome.backButton.performClick();
        assertTrue(fromHome.isFinishing());
        assertNull(shadowOf(fromHome).getNextStartedActivity());
        assertEquals(0, Home_Screen.openedFromMyVideo);

        // With the flag now 0, back starts the home screen with exactly NEW_TASK and CLEAR_TOP and
        // finishes this screen.
        My_actCreation_Activitry other = launch();
        other.onBackPressed();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(Home_Screen.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertTrue(other.isFinishing());
    }
}
