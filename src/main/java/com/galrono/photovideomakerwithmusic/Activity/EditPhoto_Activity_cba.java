/*
 * Decodes the photo named by the IMAGE_SOURCE extra and shows it under a FrameLayout overlay. The
 * user adds centred text views and draggable stickers to that overlay. The two fields
 * selectedTextView and selectedSticker hold what is selected; the handlers change them and then
 * call updateControls, which works out from them which panels show. Done draws the overlay onto a
 * copy of the photo, writes it as a PNG under FileStorage.directory and puts that path into
 * MyApp's selected image at editPosition. Before that, onCreate refills the static thumbnail list
 * from every selected image and loads a native banner ad only when a network is connected.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FontStyleAdapter;
import app.adapters.GalleryImageAdapter;
import app.adapters.StickerAdapter;
import app.listeners.EditNativeAdListener;
import app.listeners.ResizeViewTask;
import app.listeners.ShowEditKeyboardTask;
import app.listeners.TextSelectClickListener;
import app.model.image.ImageData;
import app.storage.FileStorage;

import com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Edits one photo (extra IMAGE_SOURCE, the photo at MyApp.editPosition): texts and stickers are
 * placed over it, and Done bakes them into a new image that takes the photo's place.
 */
public class EditPhoto_Activity_cba extends AppCompatActivity {
    /**
     * Thumbnails of every selected photo, for the strip GalleryImageAdapter shows.
     */
    public static List<Bitmap> selectedBitmaps = new ArrayList<>();

    public NativeAdLayout adContainer;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adView;
    public View adPlaceholder, adProgress;
    public View colorPanel, editPanel, mainPanel, optionsLayout, stickerListLayout, tabButton;
    /**
     * onCreate sets these to the photo view and the sticker overlay laid out over it, and
     * ResizeViewTask is handed this activity to work on them.
     */
    public View measureSource, resizeTarget;
    public EditText editText;
    /**
     * updateControls reads only these two fields, so any code that changes the selection must call
     * it afterwards, or call closePanels.
     */
    public TextView selectedTextView;
    public View selectedSticker;
    public FrameLayout stickerContainer;
    /**
     * Decoded once in onCreate; saveImage copies it, so its pixel size, not the size it is shown
     * at, is the size of the saved image.
     */
    public Bitmap photo;

    /**
     * Drags a sticker by its touch and makes it the selected one.
     */
    public View.OnTouchListener stickerTouchListener = new View.OnTouchListener() {
        // The gap between the view's translation and the finger's raw screen position when the
        // touch starts, kept so the sticker stays under the same point of the finger. Example:
        // translation 50 and rawX 300 give offsetX -250; when the finger reaches 340 the
        // translation becomes 90.
        float offsetX, offsetY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used because the view itself moves while it is dragged,
            // so coordinates relative to the view would shift under the finger.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                offsetX = view.getTranslationX() - event.getRawX();
                offsetY = view.getTranslationY() - event.getRawY();
                selectedSticker = view;
                selectedTextView = null;
                updateControls();
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.setTranslationX(offsetX + event.getRawX());
                view.setTranslationY(offsetY + event.getRawY());
            }
            // Returning true claims the whole gesture, so the MOVE events that follow come to this
            // listener.
            return true;
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_photo);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        photo = BitmapFactory.decodeFile(getIntent().getStringExtra("IMAGE_SOURCE"));
        // decodeFile gives null when the file can't be read as an image; the screen then closes
        // before any view or listener is set up.
        if (photo == null) {
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.ivPhoto)).setImageBitmap(photo);
        measureSource = findViewById(R.id.ivPhoto);
        // One view plays both roles: it is the overlay that holds texts and stickers, and it is
        // the view sized to match the photo.
        resizeTarget = stickerContainer = findViewById(R.id.flSticker);
        // The overlay takes the photo's shown size each time the photo is laid out at a new size
        // (first layout, panels opening or closing).
        measureSource.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a change of width or height posts the task, so a layout that keeps the same
                // size does not queue another resize.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Posting runs the task after the current layout pass, not inside the layout
                    // callback.
                    view.post(new ResizeViewTask(EditPhoto_Activity_cba.this));
                }
            }
        });
        mainPanel = findViewById(R.id.lytMain);
        editPanel = findViewById(R.id.lytEditText);
        colorPanel = findViewById(R.id.sbColor);
        optionsLayout = findViewById(R.id.lytOptions);
        stickerListLayout = findViewById(R.id.rvStickers);
        tabButton = findViewById(R.id.btnText);
        editText = findViewById(R.id.etText);

        MyApp application = MyApp.instance;
        // The list is static, so it is cleared first to drop thumbnails left from an earlier edit.
        // It is then filled in the order of selectedImages, so a position in the strip matches
        // MyApp.editPosition.
        selectedBitmaps.clear();
        for (ImageData imageData : application.selectedImages) {
            selectedBitmaps.add(thumbnail(imageData.imagePath));
        }
        RecyclerView galleryList = findViewById(R.id.rvGallery);
        galleryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        GalleryImageAdapter galleryAdapter = new GalleryImageAdapter(this);
        galleryAdapter.selectedPosition = MyApp.editPosition;
        galleryList.setAdapter(galleryAdapter);
        galleryList.scrollToPosition(MyApp.editPosition);

        RecyclerView fontList = findViewById(R.id.rvFonts);
        fontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(new FontStyleAdapter(this));
        ArrayList<Integer> stickerIds = new ArrayList<>(Arrays.asList(R.drawable.sticker_circle,
                R.drawable.sticker_square, R.drawable.sticker_triangle, R.drawable.sticker_diamond));
        ((RecyclerView) stickerListLayout).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) stickerListLayout).setAdapter(new StickerAdapter(this, stickerIds));

        ((ColorPickerSeekBar) colorPanel).setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int colour, boolean fromUser) {
                // Colour changes only reach a selected text; with a sticker or nothing selected
                // the picked colour has no effect.
                if (selectedTextView != null) {
                    selectedTextView.setTextColor(colour);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Text starts a new text: the panel opens empty with the keyboard up.
        tabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // closePanels clears selectedTextView, so the OK that follows makes a new text
                // instead of rewriting an existing one.
                closePanels();
                mainPanel.setVisibility(View.GONE);
                editPanel.setVisibility(View.VISIBLE);
                tabButton.setSelected(true);
                editText.setText("");
                editText.requestFocus();
                // The keyboard is asked for in a posted task, so that the focus request has taken
                // effect first.
                editText.post(new ShowEditKeyboardTask(EditPhoto_Activity_cba.this));
            }
        });
        findViewById(R.id.btnAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addText();
            }
        });
        findViewById(R.id.btnSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePanels();
                stickerListLayout.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btnRemoveSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerContainer.removeView(selectedSticker);
                selectedSticker = null;
                updateControls();
            }
        });
        // A tap on the photo besides any text or sticker drops the selection.
        stickerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePanels();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveImage();
            }
        });

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adProgress = findViewById(R.id.pbAdLoading);
        adContainer = findViewById(R.id.native_ad_container);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Without an active, connected network no ad is requested, and the ad's place is hidden.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            nativeBannerAd.setAdListener(new EditNativeAdListener(this));
            nativeBannerAd.loadAd();
        } else {
            adPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * A small copy of the photo for the strip, decoded at a fraction of its size.
     */
    public static Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Scales the larger side down toward 128 pixels. Example: 4000×3000 gives 31, and the
        // decoder rounds that down to 16, so the result is 250×188. A side under 128, or a failed
        // bounds read that leaves the width at -1, gives 0 from the division, and Math.max then
        // uses 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 128);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * OK of the text panel: the words go to the selected text, or to a new one in the middle of the
     * photo, which then is the selected one.
     */
    public void addText() {
        // Text that is empty or only spaces changes nothing.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // A new view is made only when no text is selected; otherwise the typed words replace
        // those of the selected text.
        if (selectedTextView == null) {
            TextView textView = new TextView(this);
            textView.setTextSize(30);
            textView.setTextColor(Color.WHITE);
            textView.setShadowLayer(2, 1, 1, Color.BLACK);
            textView.setOnClickListener(new TextSelectClickListener(this));
            stickerContainer.addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            selectedTextView = textView;
        }
        selectedTextView.setText(text);
        updateControls();
    }

    /**
     * Shows the panels of what is selected: text panels for a text, the options for a sticker,
     * else the main tools.
     */
    public void updateControls() {
        // A text selection swaps the main tools for the edit and colour panels. The sticker
        // options depend only on selectedSticker.
        boolean textSelected = selectedTextView != null;
        mainPanel.setVisibility(textSelected ? View.GONE : View.VISIBLE);
        editPanel.setVisibility(textSelected ? View.VISIBLE : View.GONE);
        colorPanel.setVisibility(textSelected ? View.VISIBLE : View.GONE);
        optionsLayout.setVisibility(selectedSticker != null ? View.VISIBLE : View.GONE);
        tabButton.setSelected(textSelected);
    }

    /**
     * A text was tapped: the text panel edits its words, and no sticker stays selected.
     */
    public void updateTextControls() {
        // selectedTextView must already be set, because its words are read to fill the edit field.
        selectedSticker = null;
        optionsLayout.setVisibility(View.GONE);
        stickerListLayout.setVisibility(View.GONE);
        editText.setText(selectedTextView.getText());
        // Puts the cursor after the last character, so typing continues the existing words.
        editText.setSelection(editText.length());
    }

    /**
     * Drops the selection and shows the main tools.
     */
    public void closePanels() {
        selectedTextView = null;
        selectedSticker = null;
        stickerListLayout.setVisibility(View.GONE);
        updateControls();
    }

    /**
     * Draws the overlay (texts and stickers) over the photo at the photo's own size, writes it as a
     * new PNG among the app's files and puts it in the edited photo's place.
     */
    public void saveImage() {
        closePanels();
        // The copy is mutable so a Canvas can draw on it, and the decoded photo itself stays
        // unchanged.
        Bitmap edited = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(edited);
        // Maps the overlay's on-screen coordinates onto the photo's pixels. Example: a
        // 2000-pixel-wide photo shown 500 pixels wide gives a scale of 4, so a sticker 100 pixels
        // from the left edge lands at 400.
        canvas.scale((float) edited.getWidth() / stickerContainer.getWidth(),
                (float) edited.getHeight() / stickerContainer.getHeight());
        stickerContainer.draw(canvas);
        FileStorage.directory.mkdirs();
        // A timestamp in the name makes each save a new file, so the source photo is never written
        // over.
        File file = new File(FileStorage.directory, "edit_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            edited.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("EditPhoto", "saving the edited photo failed", e);
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            // When the write fails, the screen stays open and MyApp's image list keeps its old
            // path.
            return;
        }
        MyApp application = MyApp.instance;
        application.selectedImages.get(MyApp.editPosition).imagePath = file.getAbsolutePath();
        // RESULT_OK is set only on this path; leaving with Back sets no result, so the caller gets
        // the default RESULT_CANCELED.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Back first closes an open panel; otherwise it leaves the photo as it was.
     */
    @Override
    public void onBackPressed() {
        // A panel counts as open when the main tools are hidden (editing a text) or when the
        // sticker list is showing.
        if (mainPanel.getVisibility() != View.VISIBLE || stickerListLayout.getVisibility() == View.VISIBLE) {
            closePanels();
            return;
        }
        super.onBackPressed();
    }
}
