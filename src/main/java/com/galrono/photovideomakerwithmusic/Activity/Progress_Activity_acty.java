/*
 * Shows the progress of the video being made, and loads a native ad as soon as it is created. It
 * registers itself as MyApp.instance.listener in onResume and clears that in onPause, so
 * updateProgress and onCreateComplete are routed to it only while it is in front. When the video
 * is complete it opens VideoPlay_Activity on the saved path and closes itself.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.ProgressNativeAdListener;
import app.studio.core.progress.listener.ProgressListener;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

/**
 * Shows a video service's progress while it runs; the services reach it as MyApp's listener, and
 * it opens the player on the saved video when they are done.
 */
public class Progress_Activity_acty extends AppCompatActivity implements ProgressListener {
    public NativeAdLayout adContainer;
    public View adPlaceholder, adProgress;
    public LinearLayout adView;
    public NativeAd nativeAd;
    public ProgressBar progressBar;
    public TextView percentText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        progressBar = findViewById(R.id.progressBar);
        percentText = findViewById(R.id.tvPercent);
        adContainer = findViewById(R.id.native_ad_container);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adProgress = findViewById(R.id.adProgress);
        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID_PROGRESS");
        nativeAd.setAdListener(new ProgressNativeAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.instance.listener = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener on pause means this screen no longer gets callbacks while it is
        // not in front.
        MyApp.instance.listener = null;
    }

    @Override
    public void updateProgress(float progress) {
        // Values over 100 are capped, and the cast to int drops the fraction. Example: 42.9 shows
        // as 42%, and 120.5 shows as 100%.
        int percent = (int) Math.min(100, progress);
        progressBar.setProgress(percent);
        percentText.setText(percent + "%");
    }

    @Override
    public void onCreateComplete(String videoPath) {
        Intent intent = new Intent(this, VideoPlay_Activity.class);
        intent.putExtra("KEY_PATH", videoPath);
        // The KEY extra tells the player that it was opened from this screen.
        intent.putExtra("KEY", "FromProgress");
        startActivity(intent);
        // Finishing here takes this screen out of the back stack, so Back from the player does not
        // return to a finished progress bar.
        finish();
    }
}
