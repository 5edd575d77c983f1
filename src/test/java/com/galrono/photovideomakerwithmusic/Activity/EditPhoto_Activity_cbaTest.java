/*
 * Uses Robolectric to pick three photos, open the arrange grid and press edit on its first cell.
 * The result intent the grid starts, with request code 1111, is then used to launch the editor.
 * One test adds text with a new font and colour, plus a dragged sticker, and checks the saved
 * photo's size and pixels and the grid refresh. The other checks that backing out leaves the photo
 * list unchanged.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.GalleryImageAdapter;
import app.adapters.ImageAdapter;
import app.storage.FileStorage;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

/**
 * The photo editor, opened from the arrange grid on the first of three photos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public class EditPhoto_Activity_cbaTest {
    /**
     * The first photo is made in this colour, so any pixel of another colour in the saved photo
     * counts as painted by the editor.
     */
    private static final int BLUE = 0xFF0000FF;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MyApp app;
    private List<String> paths;
    private Swap_oneEditImage_Activity grid;
    private ShadowActivity.IntentForResult request;

    @Before
    public void setUp() throws IOException {
        app = MyApp.instance;
        // The static folder is set before the grid is built, so the edited photo is saved under
        // the test's folder, as checked later.
        FileStorage.directory = folder.newFolder("frames");
        paths = Swap_oneEditImage_ActivityTest.pick(app,
                Swap_oneEditImage_ActivityTest.photo(folder.newFile("a.png"), 1200, 800, BLUE),
                Swap_oneEditImage_ActivityTest.photo(folder.newFile("b.png"), 30, 20, Color.GREEN),
                Swap_oneEditImage_ActivityTest.photo(folder.newFile("c.png"), 30, 20, Color.RED));
        grid = Robolectric.buildActivity(Swap_oneEditImage_Activity.class).setup().get();
        // Running the main looper lets the RecyclerView bind and lay out, so the holder for
        // position 0 exists.
        idle();
        ImageAdapter.ImageHolder first = (ImageAdapter.ImageHolder)
                ((RecyclerView) grid.findViewById(R.id.rvArrange)).findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.editButton.getVisibility());
        first.editButton.performClick();
        request = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(1111, request.requestCode);
    }

    @After
    public void tearDown() {
        // Tears down the Glide singleton so each test starts with a fresh one.
        Glide.tearDown();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private EditPhoto_Activity_cba openEditor() {
        // The grid's own intent opens the editor on the photo that was asked for.
        EditPhoto_Activity_cba editor = Robolectric.buildActivity(EditPhoto_Activity_cba.class, request.intent).setup().get();
        idle();
        return editor;
    }

    @Test
    public void textWithFontAndColourAndStickerAreBakedIntoANewPhoto() {
        EditPhoto_Activity_cba editor = openEditor();
        // The editor holds all three photos, with the gallery selection on the first, the one
        // being edited.
        assertEquals(3, EditPhoto_Activity_cba.selectedBitmaps.size());
        assertEquals(0, ((GalleryImageAdapter) ((RecyclerView) editor.findViewById(R.id.rvGallery)).getAdapter()).selectedPosition);

        editor.findViewById(R.id.btnText).performClick();
        editor.editText.setText("Hello");
        editor.findViewById(R.id.btnAddText).performClick();
        idle();
        TextView text = editor.selectedTextView;
        assertEquals("Hello", text.getText().toString());
        assertSame(editor.stickerContainer, text.getParent());
        Typeface typeface = text.getTypeface();
        ((RecyclerView) editor.findViewById(R.id.rvFonts)).getChildAt(1).performClick();
        assertNotSame(typeface, text.getTypeface());
        ((SeekBar) editor.colorPanel).setProgress(120);
        assertEquals(Color.GREEN, text.getCurrentTextColor());

        editor.findViewById(R.id.btnSticker).performClick();
        idle();
        ((RecyclerView) editor.findViewById(R.id.rvStickers)).getChildAt(0).performClick();
        // Child 0 is the text, so the sticker added after it is child 1.
        View sticker = editor.stickerContainer.getChildAt(1);
        assertEquals(200, sticker.getLayoutParams().width);
        // dragged left, off the text
        long now = SystemClock.uptimeMillis();
        // A down at (300, 300) and a move to x = 100 drag the sticker 200 px left, off the text,
        // and make it the selected sticker.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 300, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertSame(sticker, editor.selectedSticker);
        idle();

        editor.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Only the first photo gets a new path; the order check confirms the other two stay in
        // place.
        String edited = app.selectedImages.get(0).imagePath;
        assertTrue(edited.startsWith(FileStorage.directory.getPath()));
        assertEquals(paths.subList(1, 3), Swap_oneEditImage_ActivityTest.order(app).subList(1, 3));
        Bitmap out = BitmapFactory.decodeFile(edited);
        // The saved photo keeps the source's 1200 × 800 size, not the size of the on-screen
        // container.
        assertEquals(1200, out.getWidth());
        assertEquals(800, out.getHeight());
        // Converts view pixels to photo pixels; for example, a 600 px container gives a scale of
        // 2, so text from x 100 to 200 is checked at 200 to 400.
        float scale = 1200f / editor.stickerContainer.getWidth();
        int changed = 0;
        for (int x = (int) (text.getLeft() * scale); x < text.getRight() * scale; x++) {
            for (int y = (int) (text.getTop() * scale); y < text.getBottom() * scale; y++) {
                if (out.getPixel(x, y) != BLUE) {
                    changed++;
                }
            }
        }
        // More than 50 non-blue pixels inside the text's box show the text was drawn into the
        // photo.
        assertTrue(changed > 50);
        // The sticker is 200 px wide, so x + 100 and y + 100 fall at its centre, where the
        // sticker's colour is expected.
        int stickerX = (int) ((sticker.getX() + 100) * scale), stickerY = (int) ((sticker.getY() + 100) * scale);
        assertEquals(0xFFE53935, out.getPixel(stickerX, stickerY));

        // the grid shows the edited photo once the editor answers
        boolean[] refreshed = {false};
        // The observer is registered before the result is delivered, so the grid's notify during
        // onActivityResult is caught.
        grid.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // Sends the editor's answer to the grid as it would arrive for the request made in setUp.
        shadowOf(grid).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(refreshed[0]);
    }

    @Test
    public void backLeavesThePhotoUnchanged() {
        EditPhoto_Activity_cba editor = openEditor();
        editor.findViewById(R.id.btnSticker).performClick();
        // The first back press only closes the sticker list; the second finishes the editor with
        // RESULT_CANCELED.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.stickerListLayout.getVisibility());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        // The unchanged paths show no edited file replaced the first photo.
        assertEquals(paths, Swap_oneEditImage_ActivityTest.order(app));
    }
}
