/*
 * Drives the start and end title pages under Robolectric. setUp puts two solid-colour photos in
 * the shared project and points FileStorage.directory into a temporary folder before building the
 * screen. Tests reach the pages through static fields (Splash_Screen.SplashFragment.editor,
 * EndFrameFragment.editor, their editPanel fields and framePath), so they always see the page
 * instances created last. Each tool is opened by clicking an activity button and then the page's
 * own views, with the main looper drained after each click. done polls until Music_Activity
 * starts, then checks the list is start frame, the photos in order, end frame. Several tests run
 * Done twice to show the second pass replaces the first pass's frames rather than adding more.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.Photopicker.PickImage_Activity;
import com.galrono.photovideomakerwithmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.listeners.EndFrameFragment;
import app.model.image.ImageData;
import app.storage.FileStorage;

/**
 * The title screen: its start and end pages, their frame, text, sticker and photo tools, and Done.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleFramesTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private MyApp app;
    private AddStartEndbbb_Activity activity;

    @Before
    public void setUp() throws Exception {
        app = (MyApp) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Set before launch, because the screen is built at the end of setUp.
        FileStorage.directory = temp.newFolder("frames");
        // Empties the project first, so the two photos are its only entries before any title is
        // added.
        app.resetCreation();
        app.selectedImages.add(photo("a.png", Color.RED));
        app.selectedImages.add(photo("b.png", Color.GRAY));
        activity = launch();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private ImageData photo(String name, int colour) throws Exception {
        // Every photo is 90 by 160 pixels and filled with one colour, so a decoded image can be
        // identified by a single pixel.
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(temp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageData image = new ImageData();
        image.imagePath = file.getAbsolutePath();
        return image;
    }

    private AddStartEndbbb_Activity launch() {
        // ISFROMPREVIEW false matches arriving from the arrange screen's Next, as
        // Swap_oneEditImage_ActivityTest checks.
        Intent intent = new Intent(app, AddStartEndbbb_Activity.class).putExtra("ISFROMPREVIEW", false);
        AddStartEndbbb_Activity screen = Robolectric.buildActivity(AddStartEndbbb_Activity.class, intent).setup().get();
        idle();
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about ten seconds, running posted work between sleeps.
        // It then fails if the condition still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static View row(RecyclerView list, int position) {
        // Null, and so a failure here, for a row that is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Text tool: "My Trip" in the second font and in the bar's blue. */
    private TextView addText(Splash_Screen.SplashFragment page) {
        click(R.id.imgEditText);
        ((EditText) page.inputField).setText("My Trip");
        page.getView().findViewById(R.id.btnAddText).performClick();
        idle();
        // The new TextView is captured before the font and colour are applied, so the caller sees
        // those changes on the same view.
        TextView text = page.selectedTextView;
        // Row 1 of the tool panel picks the second font. Setting the colour bar to 240 gives the
        // colour textGetsFontAndColour expects, Color.BLUE.
        row((RecyclerView) page.toolPanel, 1).performClick();
        ((SeekBar) page.colorPanel).setProgress(240);
        return text;
    }

    private void addSticker() {
        click(R.id.imgEditSticker);
        // Looks up the sticker list on whichever end page is current. Tapping its first row adds
        // one sticker.
        View row = row(EndFrameFragment.editor.getView().findViewById(R.id.rvStickers), 0);
        row.performClick();
        idle();
    }

    @Test
    public void tabsSwitchPagesAndBackClosesPanelFirst() {
        Splash_Screen.SplashFragment start = Splash_Screen.SplashFragment.editor;
        // The two pages are separate fragment objects, each with its own panel.
        assertNotEquals(start, EndFrameFragment.editor);
        // rv_end moves the pager to page 1, so the text tool then opens only the end page's panel.
        click(R.id.rv_end);
        assertEquals(1, activity.vpPager.getCurrentItem());
        click(R.id.imgEditText);
        assertEquals(View.VISIBLE, EndFrameFragment.editPanel.getVisibility());
        assertEquals(View.GONE, Splash_Screen.SplashFragment.editPanel.getVisibility());
        // Back with a panel open only closes the panel. Back with no panel open, on the start
        // page, finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, EndFrameFragment.editPanel.getVisibility());
        assertTrue(!activity.isFinishing());
        click(R.id.rv_start);
        assertEquals(0, activity.vpPager.getCurrentItem());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAFrameAppliesAndChecksIt() {
        Splash_Screen.SplashFragment start = Splash_Screen.SplashFragment.editor;
        // Frame 1 is the default. Tapping row 1 of the start list changes only the start frame and
        // ticks that row's box.
        assertEquals(R.drawable.story_frame_1, app.startFrameId);
        row(start.listView, 1).findViewById(R.id.clickableView).performClick();
        idle();
        assertEquals(R.drawable.story_frame_2, app.startFrameId);
        assertEquals(R.drawable.story_frame_1, app.endFrameId);
        assertTrue(((android.widget.CheckBox) row(start.listView, 1).findViewById(R.id.cbSelect)).isChecked());
    }

    @Test
    public void textGetsFontAndColour() {
        Splash_Screen.SplashFragment start = Splash_Screen.SplashFragment.editor;
        // A new TextView's typeface is the baseline the chosen font must differ from.
        Typeface before = new TextView(activity).getTypeface();
        TextView text = addText(start);
        assertEquals("My Trip", text.getText().toString());
        // The text is placed directly inside the page's frame area, and the colour bar stays
        // visible afterwards.
        assertEquals(start.frameArea, text.getParent());
        assertEquals(View.VISIBLE, start.colorPanel.getVisibility());
        assertNotEquals(before, text.getTypeface());
        assertEquals(Color.BLUE, text.getCurrentTextColor());
    }

    @Test
    public void stickerGoesOverTheEndFrame() {
        click(R.id.rv_end);
        addSticker();
        EndFrameFragment end = EndFrameFragment.editor;
        // The frame area holds one child before the sticker. The sticker image is child 1, and
        // adding it closes the edit panel.
        assertEquals(2, end.frameArea.getChildCount());
        assertTrue(end.frameArea.getChildAt(1) instanceof ImageView);
        assertEquals(View.GONE, EndFrameFragment.editPanel.getVisibility());
    }

    @Test
    public void pickedPhotoBecomesTheFrame() {
        click(R.id.imgEditCamera);
        // The camera tool starts PickImage_Activity for a result. The reply carries the first
        // photo's path in its result extra.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PickImage_Activity.class.getName(), request.getComponent().getClassName());
        Intent result = new Intent().putExtra("result", app.selectedImages.get(0).imagePath);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
        // The drawable frame id is cleared to 0, and the preview shows the picked red photo,
        // checked at pixel (5, 5).
        assertEquals(0, app.startFrameId);
        Bitmap shown = ((BitmapDrawable) Splash_Screen.SplashFragment.editor.framePreview.getDrawable()).getBitmap();
        assertEquals(Color.RED, shown.getPixel(5, 5));
    }

    @Test
    public void doneSavesBothFramesAndPutsThemAroundThePhotosOnce() throws Exception {
        ImageData a = app.selectedImages.get(0), b = app.selectedImages.get(1);
        Splash_Screen.SplashFragment start = Splash_Screen.SplashFragment.editor;
        // The start page gets frame 2 and the text; the end page gets a sticker. Done then saves
        // both.
        row(start.listView, 1).findViewById(R.id.clickableView).performClick();
        idle();
        addText(start);
        click(R.id.rv_end);
        addSticker();
        done(a, b);
        // Both frames are decoded from their saved files. Each must have the video's width and
        // height, a fixed colour at (2, 2), and a given colour somewhere, found by holds. On the
        // start frame that colour is the text's blue.
        Bitmap startFrame = BitmapFactory.decodeFile(Splash_Screen.SplashFragment.framePath);
        Bitmap endFrame = BitmapFactory.decodeFile(EndFrameFragment.framePath);
        assertEquals(MyApp.videoWidth, startFrame.getWidth());
        assertEquals(MyApp.videoHeight, startFrame.getHeight());
        assertEquals(0xFF43A047, startFrame.getPixel(2, 2));
        assertEquals(0xFF1E88E5, endFrame.getPixel(2, 2));
        assertTrue(holds(startFrame, Color.BLUE));
        assertTrue(holds(endFrame, 0xFFE53935));
        // A second pass takes the first pass's frames out before adding the new ones.
        activity = launch();
        // The second Done must leave four entries again, not six.
        done(a, b);
    }

    /** Edit photos at the preview: the arrange screen opened from it. */
    private Swap_oneEditImage_Activity arrange() {
        // Opened as from the preview, while the title frames are already in the shared list.
        Intent intent = new Intent(app, Swap_oneEditImage_Activity.class).putExtra("ISFROMPREVIEW", true);
        Swap_oneEditImage_Activity screen = Robolectric.buildActivity(Swap_oneEditImage_Activity.class, intent).setup().get();
        idle();
        return screen;
    }

    @Test
    public void photosAddedWhileTheTitlesAreInGoBeforeTheEndTitle() throws Exception {
        ImageData a = app.selectedImages.get(0), b = app.selectedImages.get(1);
        done(a, b);
        Swap_oneEditImage_Activity arrange = arrange();
        arrange.findViewById(R.id.btnAdd).performClick();
        Intent request = shadowOf(arrange).getNextStartedActivity();
        GalleryPhoto_Activity picker = Robolectric.buildActivity(GalleryPhoto_Activity.class, request).create().get();
        String hills = photo("hills.png", Color.GREEN).imagePath;
        GalleryPhoto_Activity.deliverSelection(picker, new ArrayList<>(Arrays.asList(hills)));
        // After the first Done the list is [start, a, b, end]. The picked photo is inserted at
        // index 3, before the end frame, giving [start, a, b, hills, end].
        ImageData c = app.selectedImages.get(3);
        assertEquals(hills, c.imagePath);

        activity = launch();
        // The next Done must keep c among the photos: [start, a, b, c, end].
        done(a, b, c);
    }

    @Test
    public void titleCellsTakenOutOnTheArrangeScreenLeaveEveryPhoto() throws Exception {
        ImageData a = app.selectedImages.get(0), b = app.selectedImages.get(1);
        done(a, b);
        Swap_oneEditImage_Activity arrange = arrange();
        // Removing cell 0, the start frame, leaves [a, b, end]. The end frame is then cell 2, so
        // the second click takes out the other title and leaves [a, b].
        Swap_oneEditImage_ActivityTest.holder(arrange, 0).removeButton.performClick();
        idle();
        Swap_oneEditImage_ActivityTest.holder(arrange, 2).removeButton.performClick();
        assertEquals(Arrays.asList(a, b), app.selectedImages);

        activity = launch();
        // Done must put both titles back around a and b.
        done(a, b);
    }

    /** Done: [start, the photos in order, end]. */
    private void done(ImageData... photos) throws InterruptedException {
        click(R.id.btnDone);
        // peek leaves the intent queued for the get that follows.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Music_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Two more entries than photos: one start frame and one end frame.
        assertEquals(photos.length + 2, app.selectedImages.size());
        assertEquals(Splash_Screen.SplashFragment.framePath, app.selectedImages.get(0).imagePath);
        assertEquals(Arrays.asList(photos), app.selectedImages.subList(1, photos.length + 1));
        assertEquals(EndFrameFragment.framePath, app.selectedImages.get(photos.length + 1).imagePath);
    }

    private static boolean holds(Bitmap bitmap, int colour) {
        // Scans every pixel for an exact ARGB match. It returns false only after the whole bitmap
        // has been checked.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }
}
