package com.galrono.photovideomakerwithmusic.Activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.studio.core.progress.listener.ProgressListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Shows a video service's progress. (Body: issue 9.)
 */
public class Progress_Activity_acty extends AppCompatActivity implements ProgressListener {
    public NativeAdLayout adContainer;
    public View adPlaceholder, adProgress;
    public LinearLayout adView;
    public NativeAd nativeAd;

    @Override
    public void updateProgress(float progress) {
    }

    @Override
    public void onCreateComplete(String videoPath) {
    }
}
