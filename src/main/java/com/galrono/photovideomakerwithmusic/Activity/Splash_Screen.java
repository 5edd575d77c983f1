package com.galrono.photovideomakerwithmusic.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.PickImage_Activity;
import com.galrono.photovideomakerwithmusic.R;
import com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar;

import app.adapters.FontChangeListener;
import app.adapters.FontStyleAdapter;
import app.adapters.StickerAdapter;
import app.adapters.StoryThemeAdapter;
import app.listeners.ColorChangeListener;
import app.listeners.HideKeyboardTask;
import app.listeners.ScrollItemClickListener;
import app.listeners.ShowKeyboardTask;
import app.listeners.SmoothScrollLayoutManager;
import app.listeners.TextViewSelectListener;
import app.model.image.ImageData;
import app.music.recycler.RecyclerItemTouch;
import app.storage.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The launcher: shows the app's name for a moment, then opens the home screen.
 */
public class Splash_Screen extends AppCompatActivity {
    public static final int SPLASH_MILLIS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Splash_Screen.this, Home_Screen.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }

    /**
     * The start page of the title screen: the first frame of the video, with the texts and
     * stickers the user puts over it. The end page (EndFrameFragment) is its twin: it overrides
     * the hooks at the end of this class for what differs.
     */
    public static class SplashFragment extends Fragment implements FontChangeListener {
        public static SplashFragment editor, frameSaver;
        public static View editPanel;
        public static String framePath;
        public static boolean isExporting;
        public static final int PICK_FRAME_PHOTO = 1201;
        /** The selected text's mark: the accent colour, see-through. */
        public static final int SELECTION_MARK = 0x447B1DFB;

        public MyApp app = MyApp.instance;
        public RecyclerView.Adapter<?> adapter;
        public RecyclerView listView;
        public View colorPanel, toolPanel, inputField;
        public List<Integer> frameIds = new ArrayList<>(Arrays.asList(R.drawable.story_frame_1,
                R.drawable.story_frame_2, R.drawable.story_frame_3));
        public ImageView framePreview;
        public TextView selectedTextView;
        /** The frame with the texts and stickers over it: what saveFrames renders. */
        public FrameLayout frameArea;
        /**
         * This page's edit panel (text input or sticker list) and frame file: the statics of the
         * page's class point at them.
         */
        public View panel, inputRow, stickerList;
        public String outputPath;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_title_page, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            frameArea = view.findViewById(R.id.flFrame);
            framePreview = view.findViewById(R.id.ivFrame);
            listView = view.findViewById(R.id.rvFrames);
            colorPanel = view.findViewById(R.id.colorBar);
            panel = view.findViewById(R.id.editPanel);
            inputRow = view.findViewById(R.id.llInput);
            inputField = view.findViewById(R.id.etText);
            outputPath = new File(FileStorage.directory, (isStartPage() ? "start" : "end") + "_frame.png").getAbsolutePath();
            publish();
            // The frame keeps the video's shape, so the saved frame looks as it does here.
            frameArea.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int width = (bottom - top) * MyApp.videoWidth / MyApp.videoHeight;
                if (width != right - left) {
                    v.getLayoutParams().width = width;
                    v.post(v::requestLayout);
                }
            });
            adapter = new StoryThemeAdapter(new ArrayList<>(frameIds), this, isStartPage());
            listView.setAdapter(adapter);
            attachList();
            FontStyleAdapter fonts = new FontStyleAdapter(getActivity());
            fonts.listener = this;
            toolPanel = horizontalList(view, R.id.rvFonts, fonts);
            ((ColorPickerSeekBar) colorPanel).setOnColorSeekbarChangeListener(new ColorChangeListener(this));
            StickerAdapter stickers = new StickerAdapter(getActivity(), new ArrayList<>(Arrays.asList(
                    R.drawable.sticker_circle, R.drawable.sticker_square, R.drawable.sticker_triangle,
                    R.drawable.sticker_diamond)));
            stickers.callback = this;
            stickerList = horizontalList(view, R.id.rvStickers, stickers);
            view.findViewById(R.id.btnAddText).setOnClickListener(v -> addText());
            showFrame();
        }

        private RecyclerView horizontalList(View page, int id, RecyclerView.Adapter<?> listAdapter) {
            RecyclerView list = page.findViewById(id);
            list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(listAdapter);
            return list;
        }

        /**
         * Shows the frame MyApp holds for this page (the first of the list when it holds none), or
         * the user's photo when that stands for the frame.
         */
        public void showFrame() {
            int id = isStartPage() ? app.startFrameId : app.endFrameId;
            if (MyApp.useImageAsFrame && id == 0) {
                ArrayList<ImageData> images = app.selectedImages;
                framePreview.setImageURI(Uri.parse(images.get(isStartPage() ? 0 : images.size() - 1).imagePath));
                return;
            }
            if (!frameIds.contains(id)) {
                id = frameIds.get(0);
                setFrameId(id);
            }
            framePreview.setImageResource(id);
        }

        public void setFrameId(int id) {
            if (isStartPage()) {
                app.startFrameId = id;
            } else {
                app.endFrameId = id;
            }
        }

        public int getPanelVisibility() {
            return panel.getVisibility();
        }

        /**
         * Shows the panels of a tool: the text input, the sticker list, or (any other id) the frame
         * list with the edit panel closed.
         */
        public void selectTool(int toolId) {
            boolean text = toolId == R.id.imgEditText, sticker = toolId == R.id.imgEditSticker;
            inputRow.setVisibility(text ? View.VISIBLE : View.GONE);
            stickerList.setVisibility(sticker ? View.VISIBLE : View.GONE);
            panel.setVisibility(text || sticker ? View.VISIBLE : View.GONE);
            toolPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        /** Back to the frame list, with the gallery tab marked. */
        public void showFrameList() {
            selectTool(R.id.imgEditGallery);
            AddStartEndbbb_Activity.highlightEditTab(R.id.imgEditGallery);
        }

        /** The user picks a photo; onActivityResult makes it this page's frame picture. */
        public void openCamera() {
            startActivityForResult(new Intent(getActivity(), PickImage_Activity.class), PICK_FRAME_PHOTO);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == PICK_FRAME_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
                // A picked photo is no frame of the list, so none stays checked.
                setFrameId(0);
                framePreview.setImageURI(Uri.parse(data.getStringExtra("result")));
                adapter.notifyDataSetChanged();
                AddStartEndbbb_Activity.frameChanged = true;
            }
        }

        public void openText() {
            selectTool(R.id.imgEditText);
            inputField.requestFocus();
            inputField.post(keyboardTask(true));
        }

        public void openSticker() {
            selectTool(R.id.imgEditSticker);
            AddStartEndbbb_Activity.highlightEditTab(R.id.imgEditSticker);
        }

        /** Puts the typed text over the frame and selects it for the font and colour tools. */
        public void addText() {
            EditText input = (EditText) inputField;
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            TextView textView = new TextView(getActivity());
            textView.setText(text);
            textView.setTextSize(20);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            View.OnClickListener selectListener = new TextViewSelectListener(this);
            textView.setOnClickListener(v -> {
                selectListener.onClick(v);
                markSelection(true);
            });
            frameArea.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            input.setText("");
            inputField.post(keyboardTask(false));
            panel.setVisibility(View.GONE);
            textView.performClick();
        }

        /** Marks the selected text only; with show false (while exporting) no text is marked. */
        public void markSelection(boolean show) {
            for (int i = 1; i < frameArea.getChildCount(); i++) {
                View child = frameArea.getChildAt(i);
                child.setBackgroundColor(show && child == selectedTextView ? SELECTION_MARK : Color.TRANSPARENT);
            }
        }

        @Override
        public void onFontSelected(Typeface typeface) {
            if (selectedTextView != null) {
                selectedTextView.setTypeface(typeface);
            }
        }

        /** A sticker was picked: it goes in the middle of the frame, a third of its width. */
        @Override
        public void onItemSelected(int stickerId) {
            ImageView sticker = new ImageView(getActivity());
            sticker.setImageResource(stickerId);
            int size = frameArea.getWidth() / 3;
            frameArea.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            showFrameList();
        }

        /** A frame of the list was applied: the edit panel closes so the list shows the pick. */
        public void applyStartFrame() {
            showFrameList();
        }

        /**
         * Renders the frame with its texts and stickers, without selection marks, to a PNG of the
         * video's size at this page's frame path. May run on any thread: the views are drawn on
         * the UI thread, the file is written on the caller's.
         */
        public void saveFrames() {
            setExporting(true);
            Bitmap bitmap = Bitmap.createBitmap(MyApp.videoWidth, MyApp.videoHeight, Bitmap.Config.ARGB_8888);
            CountDownLatch drawn = new CountDownLatch(1);
            requireActivity().runOnUiThread(() -> {
                markSelection(false);
                if (frameArea.getWidth() == 0) {
                    frameArea.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
                    frameArea.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
                Canvas canvas = new Canvas(bitmap);
                canvas.scale((float) bitmap.getWidth() / frameArea.getWidth(), (float) bitmap.getHeight() / frameArea.getHeight());
                frameArea.draw(canvas);
                drawn.countDown();
            });
            try {
                drawn.await();
                try (FileOutputStream out = new FileOutputStream(outputPath)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            } catch (IOException | InterruptedException e) {
                Log.e("SplashFragment", "frame not saved: " + outputPath, e);
            }
            setExporting(false);
        }

        // Hooks: what the end page does differently.

        protected boolean isStartPage() {
            return true;
        }

        /** Points the statics of the page's class at this page. */
        protected void publish() {
            editor = frameSaver = this;
            editPanel = panel;
            framePath = outputPath;
        }

        protected void setExporting(boolean exporting) {
            isExporting = exporting;
        }

        /** The frame list's layout manager and tap listener. */
        protected void attachList() {
            SmoothScrollLayoutManager manager = new SmoothScrollLayoutManager(this, getContext(), LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(manager);
            listView.addOnItemTouchListener(new RecyclerItemTouch(getContext(), new ScrollItemClickListener(this, manager)));
        }

        protected Runnable keyboardTask(boolean show) {
            return show ? new ShowKeyboardTask(this) : new HideKeyboardTask(this, inputField);
        }
    }
}
