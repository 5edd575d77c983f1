/*
 * Drives the folder photo picker under Robolectric against photos written into the media store. It
 * checks the folder list, picking with per-photo counts, deleting a thumbnail, the 20-pick cap,
 * the minimum picks for done, the from-preview path and the image-file filter. setUp writes the
 * media fresh and empties the shared selection and folder data before every test. Each test opens
 * the activity, waits for the folder rows, taps Zoo and picks by file name. The helpers are static
 * so PickImagePickerTest can reuse them.
 */
package com.galrono.photovideomakerwithmusic.Photopicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.image.ImageData;
import app.music.core.picker.ImageModel;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The folder photo picker, on real image files the media store lists. */
@RunWith(RobolectricTestRunner.class)
public class GalleryPhotoPickerTest {
    /**
     * Maps each display name (a.jpg, b.png, c.jpg, .hidden.jpg) to the file the media store wrote
     * for it; pick() and the path assertions look files up here.
     */
    Map<String, File> files;

    @Before
    public void setUp() throws Exception {
        files = addMedia();
        // The selection, the keepLastItem flag and the folder data outlive any one activity, so
        // clearing them here keeps picks from an earlier test out of the counts asserted below.
        MyApp.instance.selectedImages.clear();
        MyApp.keepLastItem = false;
        GalleryPhoto_Activity.clearFolderData();
    }

    @After
    public void tearDown() {
        // Drops Glide's singleton so thumbnail loads started in one test do not run on into the
        // next.
        Glide.tearDown();
    }

    /**
     * Saves photos in three folders the way a camera app does (a media store row, then the bytes
     * through its uri); Notes holds only a hidden image, and Zoo and Notes a text note the image
     * store leaves out. Grants storage access. Gives each photo's file by its asked-for name.
     */
    static Map<String, File> addMedia() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Map<String, File> files = new HashMap<>();
        for (String name : new String[]{"Zoo/a.jpg", "Zoo/b.png", "beach/c.jpg", "Notes/.hidden.jpg"}) {
            boolean png = name.endsWith(".png");
            ContentValues row = new ContentValues();
            // The part before the slash becomes the folder under Pictures, so "Zoo/a.jpg" gives
            // relative path Pictures/Zoo and display name a.jpg.
            row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/" + name.split("/")[0]);
            row.put(MediaStore.MediaColumns.DISPLAY_NAME, name.split("/")[1]);
            row.put(MediaStore.MediaColumns.MIME_TYPE, png ? "image/png" : "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // An 8x8 bitmap in the format its extension names, so every photo file is
                // non-empty and decodes as the image type it claims to be.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The store picks the file location itself, so reading the _data column back is how
            // the test learns each photo's real path.
            try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
                cursor.moveToFirst();
                File file = new File(cursor.getString(0));
                files.put(name.split("/")[1], file);
                // Every photo's folder gets readme.txt; Zoo's is simply written twice with the
                // same bytes, and Notes is left with only a hidden image and text.
                Files.write(new File(file.getParentFile(), "readme.txt").toPath(), "notes".getBytes());
            }
        }
        // Storage permissions are granted so the activities under test can read these folders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        return files;
    }

    /** Idles the main looper until the background tasks have delivered. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep plus 20 ms of looper time, about 5 s of wall
        // time. The sleep lets background work progress, and the idle runs the results it posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition never came true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    static void clickRow(RecyclerView list, int position) {
        // The row must already be laid out: findViewHolderForAdapterPosition returns null
        // otherwise and the click throws. Idling afterwards runs whatever the click posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up by absolute path rather than a fixed position, because the order comes from the
     * activity. Returns -1 when the file is not in the list.
     */
    static int indexOf(List<ImageModel> images, File file) {
        for (int i = 0; i < images.size(); i++) {
            if (images.get(i).pathFile.equals(file.getAbsolutePath())) {
                return i;
            }
        }
        return -1;
    }

    GalleryPhoto_Activity open(Intent intent) throws InterruptedException {
        // setup() runs create, start and resume. The folders only show up later, so this waits
        // until the adapter is set and row 0 is bound.
        GalleryPhoto_Activity activity = Robolectric.buildActivity(GalleryPhoto_Activity.class, intent).setup().get();
        waitFor(() -> activity.folderRecyclerView.getAdapter() != null
                && activity.folderRecyclerView.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    /** Taps the Zoo folder (second after "beach") and waits for its two images. */
    static void openZoo(RecyclerView folders, RecyclerView grid) throws InterruptedException {
        // This also waits for row 1 to be bound, so clickRow finds a view holder for it.
        clickRow(folders, 1);
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
    }

    void pick(GalleryPhoto_Activity activity, String name) {
        // The position comes from the activity's static imageList, which holds the grid of the
        // folder now open.
        clickRow(activity.imageRecyclerView, indexOf(GalleryPhoto_Activity.imageList, files.get(name)));
    }

    /**
     * Reduces the picks to paths so the assertions compare them in order.
     */
    static List<String> paths(List<ImageData> images) {
        List<String> paths = new ArrayList<>();
        for (ImageData image : images) {
            paths.add(image.imagePath);
        }
        return paths;
    }

    @Test
    public void picksPhotosOfAFolderAndOpensTheArrangeScreen() throws Exception {
        GalleryPhoto_Activity activity = open(new Intent());
        // One entry per image folder, names sorted without regard to case; Notes has no image.
        List<String> names = new ArrayList<>();
        // Reads the names from the bound rows; both rows fit on screen, so each has a view holder.
        for (int i = 0; i < activity.folderRecyclerView.getAdapter().getItemCount(); i++) {
            names.add(((TextView) activity.folderRecyclerView.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txtFolderName)).getText().toString());
        }
        // With a case-sensitive sort "Zoo" would come first, because 'Z' sorts before 'b'.
        assertEquals(Arrays.asList("beach", "Zoo"), names);

        openZoo(activity.folderRecyclerView, activity.imageRecyclerView);
        assertEquals("Zoo", activity.getSupportActionBar().getTitle());
        // Picking a.jpg twice counts both times: the total below reads 3 while only two distinct
        // photos are picked.
        pick(activity, "a.jpg");
        pick(activity, "b.png");
        pick(activity, "a.jpg");
        assertEquals("3", activity.totalImageText.getText().toString());
        // Waited for, since the count badge on a.jpg's cell only shows 2 once the row is bound
        // again.
        waitFor(() -> "2".contentEquals(((TextView) activity.imageRecyclerView.findViewHolderForAdapterPosition(
                indexOf(GalleryPhoto_Activity.imageList, files.get("a.jpg"))).itemView.findViewById(R.id.imagecnt)).getText()));

        // Deleting the last thumbnail drops that one pick of a.jpg, not the first nor both.
        activity.selectedContainer.getChildAt(2).findViewById(R.id.btnDelete).performClick();
        // Removing the third thumbnail leaves a.jpg then b.png, the order checked after done.
        assertEquals("2", activity.totalImageText.getText().toString());
        assertEquals(2, activity.selectedContainer.getChildCount());

        // With two picks, done starts the arrange screen and copies the picks, in order, into
        // selectedImages.
        activity.doneButton.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Swap_oneEditImage_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(files.get("a.jpg").getAbsolutePath(), files.get("b.png").getAbsolutePath()),
                paths(MyApp.instance.selectedImages));
    }

    @Test
    public void doneNeedsTwoPhotosAndPicksStopAtTheLimit() throws Exception {
        GalleryPhoto_Activity activity = open(new Intent());
        openZoo(activity.folderRecyclerView, activity.imageRecyclerView);
        pick(activity, "a.jpg");
        activity.doneButton.performClick();
        // One pick is too few for done: it toasts, starts nothing and leaves selectedImages empty.
        assertEquals("Please select more than two photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(MyApp.instance.selectedImages.isEmpty());

        // 25 taps on the same photo, but only 20 picks stay and 20 thumbnails are added.
        for (int i = 0; i < 25; i++) {
            pick(activity, "b.png");
        }
        assertEquals("20", activity.totalImageText.getText().toString());
        assertEquals(20, activity.selectedContainer.getChildCount());
        // The strip scrolls to the newest thumbnail (computeScroll steps the smooth scroll, as drawing would).
        waitFor(() -> {
            activity.selectedScrollView.computeScroll();
            return activity.selectedScrollView.getScrollX() > 0;
        });
    }

    @Test
    public void fromPreviewBackClosesTheGridAndDoneReturnsThePhotos() throws Exception {
        // The extra_from_preview flag changes what back and done do, as checked below.
        GalleryPhoto_Activity activity = open(new Intent().putExtra("extra_from_preview", true));
        openZoo(activity.folderRecyclerView, activity.imageRecyclerView);
        pick(activity, "b.png");
        // Back first hides the grid and keeps the activity open, returning to the folder list.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.imageRecyclerView.getVisibility());
        assertFalse(activity.isFinishing());

        // One photo is enough here: the preview already holds the others.
        activity.doneButton.performClick();
        // From preview, done finishes with RESULT_OK instead of starting a screen, and the single
        // pick still lands in selectedImages.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(Arrays.asList(files.get("b.png").getAbsolutePath()), paths(MyApp.instance.selectedImages));
    }

    @Test
    public void isImageFileTakesOnlyNonEmptyVisibleImages() throws Exception {
        File folder = files.get("a.jpg").getParentFile();
        File empty = new File(folder, "empty.png");
        empty.createNewFile();
        // The copy has an upper-case extension; it is accepted, so the extension check ignores
        // case.
        File upper = new File(folder, "UPPER.JPG");
        Files.copy(files.get("a.jpg").toPath(), upper.toPath());
        assertTrue(GalleryPhoto_Activity.isImageFile(upper));
        assertTrue(GalleryPhoto_Activity.isImageFile(files.get("b.png")));
        // A folder passes this check too, not only image files.
        assertTrue(GalleryPhoto_Activity.isImageFile(folder));
        // The hidden image, the text file and the zero-byte png must fail the check in both
        // pickers.
        for (File file : new File[]{files.get(".hidden.jpg"), new File(folder, "readme.txt"), empty}) {
            assertFalse(GalleryPhoto_Activity.isImageFile(file));
            assertFalse(PickImage_Activity.isImageFile(file));
        }
    }
}
