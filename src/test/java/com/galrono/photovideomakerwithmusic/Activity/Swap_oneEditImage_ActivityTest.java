/*
 * Tests the photo-arrange screen over a project that setUp fills with three real PNG photos. The
 * photos go into MyApp's shared selectedImages list, which the screen edits in place. order reads
 * that list back as paths, so each test compares it with the expected sequence. Drags are played
 * as raw touch events on the grid, and the picker round trip is run by building the picker on the
 * request intent and handing its result back. photo, pick, order and holder are static and
 * package-visible, and TitleFramesTest calls holder.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageAdapter;
import app.model.image.ImageData;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The arrange screen over three picked photos: drag, remove, add from the picker, Next.
 */
@RunWith(RobolectricTestRunner.class)
public class Swap_oneEditImage_ActivityTest {
    /**
     * Gives each test a fresh directory for its PNG files and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MyApp app;
    /**
     * The expected path order, updated by a test whenever it expects the list to grow.
     */
    private final List<String> paths = new ArrayList<>();

    /** Writes a solid photo as a real PNG file. */
    static String photo(File file, int width, int height, int colour) throws IOException {
        // An encoded PNG on disk, so the screen's image loading has a real file to decode.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Starts a new project holding the photos, as the picker leaves it. */
    static List<String> pick(MyApp app, String... photos) {
        // resetCreation drops any earlier project first, so selectedImages holds just these
        // photos, in argument order.
        app.resetCreation();
        MyApp.isStartFirst = false;
        for (String path : photos) {
            ImageData imageData = new ImageData();
            imageData.imagePath = path;
            app.selectedImages.add(imageData);
        }
        // A fresh mutable list, so a test can append the path it adds later.
        return new ArrayList<>(Arrays.asList(photos));
    }

    static List<String> order(MyApp app) {
        List<String> order = new ArrayList<>();
        for (ImageData imageData : app.selectedImages) {
            order.add(imageData.imagePath);
        }
        return order;
    }

    @Before
    public void setUp() throws IOException {
        app = MyApp.instance;
        paths.addAll(pick(app, photo(folder.newFile("a.png"), 30, 20, Color.RED),
                photo(folder.newFile("b.png"), 30, 20, Color.GREEN), photo(folder.newFile("c.png"), 30, 20, Color.BLUE)));
        // firstOpen is static. It is cleared here so nextOpensTitlesOrAnswersThePreview can see
        // that launching sets it.
        Swap_oneEditImage_Activity.firstOpen = false;
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private Swap_oneEditImage_Activity launch(Intent intent) {
        // Idling after setup lets the adapter bind and lay out its cells, so holder can find them.
        Swap_oneEditImage_Activity activity = Robolectric.buildActivity(Swap_oneEditImage_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ImageAdapter.ImageHolder holder(Activity activity, int position) {
        // Null for a position that is not laid out.
        return (ImageAdapter.ImageHolder) ((RecyclerView) activity.findViewById(R.id.rvArrange)).findViewHolderForAdapterPosition(position);
    }

    /** Long-presses the cell at from, drags it in steps onto the cell at to, and lifts the finger. */
    private static void drag(Activity activity, int from, int to) {
        RecyclerView grid = activity.findViewById(R.id.rvArrange);
        View start = holder(activity, from).itemView, end = holder(activity, to).itemView;
        // The touch keeps the vertical middle of the start cell. x starts one pixel inside its
        // left edge.
        float y = start.getTop() + start.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start.getLeft() + 1, y, 0));
        // Holding for the long-press timeout plus 100 ms lets ItemTouchHelper start the drag
        // before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 4; step++) {
            // Four moves cover the span in quarters. With the start cell at 200 and the end cell
            // at 0, x goes 150.5, 100, 49.5 and -1, finishing just past the end cell's left edge.
            float x = start.getLeft() + 1 + (end.getLeft() - 2 - start.getLeft()) * step / 4f;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end.getLeft() - 1, y, 0));
        // A second of idling lets the drop settle and the moved cells rebind before the test reads
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void draggingTheThirdPhotoToTheFrontReordersAndItsButtonsFollow() {
        Swap_oneEditImage_Activity activity = launch(new Intent());
        RecyclerView grid = activity.findViewById(R.id.rvArrange);
        // ItemTouchHelper attaches itself as an item decoration, so finding it at index 0 shows
        // dragging is wired up.
        assertTrue(grid.getItemDecorationAt(0) instanceof ItemTouchHelper);
        // no ad fills, so the ad bar goes
        assertEquals(View.GONE, activity.bannerBottomContainer.getVisibility());

        // Moving index 2 to the front shifts the others right: [a, b, c] becomes [c, a, b].
        drag(activity, 2, 0);
        assertEquals(Arrays.asList(paths.get(2), paths.get(0), paths.get(1)), order(app));

        // the moved cells are bound again: the edit and remove buttons act on the photo shown
        holder(activity, 0).editButton.performClick();
        // Cell 0 now shows c, so its edit button must send c's path.
        assertEquals(paths.get(2), shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("IMAGE_SOURCE"));
        // Cell 1 now shows a, so removing it leaves [c, b].
        holder(activity, 1).removeButton.performClick();
        assertEquals(Arrays.asList(paths.get(2), paths.get(1)), order(app));
    }

    @Test
    public void removeStopsAtTwoPhotos() {
        Swap_oneEditImage_Activity activity = launch(new Intent());
        // Removing one of three leaves two. At two, both remaining cells hide their remove button,
        // so the count cannot go lower.
        holder(activity, 0).removeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(paths.subList(1, 3), order(app));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rvArrange)).getChildCount());
        assertEquals(View.GONE, holder(activity, 0).removeButton.getVisibility());
        assertEquals(View.GONE, holder(activity, 1).removeButton.getVisibility());
    }

    @Test
    public void addMoreFromThePickerShowsThem() throws IOException {
        Swap_oneEditImage_Activity activity = launch(new Intent());
        // The add button starts the picker for a result, and the picker is then built on that very
        // intent.
        activity.findViewById(R.id.btnAdd).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GalleryPhoto_Activity.class.getName(), request.intent.getComponent().getClassName());

        GalleryPhoto_Activity picker = Robolectric.buildActivity(GalleryPhoto_Activity.class, request.intent).create().get();
        String added = photo(folder.newFile("d.png"), 30, 20, Color.YELLOW);
        // deliverSelection appends the new path to the shared list and sets the picker's result to
        // OK.
        GalleryPhoto_Activity.deliverSelection(picker, new ArrayList<>(Arrays.asList(added)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries null data, so the new photo can reach the screen only through the
        // shared list; idling lets the grid refresh.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        paths.add(added);
        assertEquals(paths, order(app));
        // Four laid-out cells: the three photos plus the added one.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rvArrange)).getChildCount());
    }

    @Test
    public void nextOpensTitlesOrAnswersThePreview() {
        Swap_oneEditImage_Activity activity = launch(new Intent());
        // Launching sets the static flag that setUp cleared.
        assertTrue(Swap_oneEditImage_Activity.firstOpen);
        activity.findViewById(R.id.btnNext).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStartEndbbb_Activity.class.getName(), next.getComponent().getClassName());
        // The default of true means the check passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("ISFROMPREVIEW", true));

        // When opened from the preview, Next starts nothing; it returns RESULT_OK and finishes
        // instead.
        Swap_oneEditImage_Activity fromPreview = launch(new Intent().putExtra("ISFROMPREVIEW", true));
        fromPreview.findViewById(R.id.btnNext).performClick();
        assertNull(shadowOf(fromPreview).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(fromPreview).getResultCode());
        assertTrue(fromPreview.isFinishing());
    }
}
