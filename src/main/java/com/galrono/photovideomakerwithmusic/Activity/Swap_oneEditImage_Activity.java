package com.galrono.photovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.TypedItem;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/**
 * Arranges the picked photos. (Body: issue 5.)
 */
public class Swap_oneEditImage_Activity extends AppCompatActivity {
    public static boolean firstOpen, isEditEnabled;

    public boolean isFromPreview;
    public View transitionView, bannerBottomContainer, bannerTempLayout;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerContainer;
    public LinearLayout nativeBannerLayout;

    public class SwapListener implements TypedItem<Object> {
    }
}
