package com.galrono.photovideomakerwithmusic.Activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits one photo: texts and stickers over it. (Body: issue 5.)
 */
public class EditPhoto_Activity_cba extends AppCompatActivity {
    public static List<Bitmap> selectedBitmaps = new ArrayList<>();

    public NativeAdLayout adContainer;
    public NativeBannerAd nativeBannerAd;
    public LinearLayout adView;
    public View adPlaceholder, adProgress;
    public View colorPanel, editPanel, mainPanel, optionsLayout, stickerListLayout, tabButton;
    public View measureSource, resizeTarget;
    public EditText editText;
    public TextView selectedTextView;
    public View selectedSticker;
    public FrameLayout stickerContainer;
    public View.OnTouchListener stickerTouchListener;

    public void updateControls() {
    }

    public void updateTextControls() {
    }
}
