/*
 * Drives the single-image picker under Robolectric on the media that
 * GalleryPhotoPickerTest.addMedia writes, reusing its static helpers. One tap on a photo must
 * finish with its path. A second opening must hold only the chosen folder's images. Back must
 * close the grid before leaving. A folder read that finishes after the user has moved to another
 * folder must not show its images.
 */
package com.galrono.photovideomakerwithmusic.Photopicker;

import static com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhotoPickerTest.clickRow;
import static com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhotoPickerTest.indexOf;
import static com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhotoPickerTest.openZoo;
import static com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhotoPickerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The single-image picker, on real image files the media store lists. */
@RunWith(RobolectricTestRunner.class)
public class PickImagePickerTest {

    @After
    public void tearDown() {
        // Drops Glide's singleton so thumbnail loads from this test stop at its end.
        Glide.tearDown();
    }

    PickImage_Activity open() throws InterruptedException {
        PickImage_Activity activity = Robolectric.buildActivity(PickImage_Activity.class).setup().get();
        // Waits for row 1 to be bound because openZoo taps that position.
        waitFor(() -> activity.folderList.getAdapter() != null && activity.folderList.findViewHolderForAdapterPosition(1) != null);
        return activity;
    }

    @Test
    public void tapReturnsThePathAndBackLeavesWithout() throws Exception {
        // This class has no setUp, so the media is written here.
        Map<String, File> files = GalleryPhotoPickerTest.addMedia();
        PickImage_Activity activity = open();
        // Notes holds no visible image, so only beach and Zoo become albums.
        assertEquals(2, activity.albums.size());
        openZoo(activity.folderList, activity.imageList);
        // One tap is enough: the activity finishes with RESULT_OK and puts the path under
        // "result".
        clickRow(activity.imageList, indexOf(PickImage_Activity.loadedImages, files.get("b.png")));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(files.get("b.png").getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("result"));

        // Opened again, the folder shows its own two images only; back closes the grid, then leaves.
        PickImage_Activity again = open();
        openZoo(again.folderList, again.imageList);
        // loadedImages is static; 2 rather than 4 shows the second opening replaced the first
        // opening's list instead of adding to it.
        assertEquals(2, PickImage_Activity.loadedImages.size());
        again.onBackPressed();
        assertEquals(View.GONE, again.imageList.getVisibility());
        assertFalse(again.isFinishing());

        // Back while Zoo is still read, then beach: the grid shows beach's photo alone.
        List<Runnable> reads = new ArrayList<>();
        // AsyncTask work is collected in reads instead of run, so the Zoo read stays pending while
        // back is pressed and beach is tapped.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        clickRow(again.folderList, 1);
        again.onBackPressed();
        clickRow(again.folderList, 0);
        // Both reads run only now, so the Zoo result still arrives although the user has moved to
        // beach.
        reads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // One item is beach's c.jpg alone; Zoo's two images must not have joined the grid.
        assertEquals(1, again.imageList.getAdapter().getItemCount());
        again.onBackPressed();
        // The first back closes the grid and the second leaves, with RESULT_CANCELED and no result
        // intent.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getResultIntent());
    }
}
