/*
 * Sets up a music-picking screen with three tabs (default, offline and online), each shown as a
 * fragment in R.id.fragment. On creation it first copies every song listed in MusicResources from
 * raw resources into the app's "Default Song" folder. It then wires the tabs and opens the default
 * one. A native banner ad is requested only when a network connection is active. A result from
 * request 101 is passed back to the caller, and back presses go to ExitHelper.
 */
package com.galrono.photovideomakerwithmusic.Music;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.audio.DefaultSongFragment;
import app.audio.MusicAdListener;
import app.audio.OfflineFragment;
import app.audio.OnlineFragment;
import app.music.MusicResources;
import app.storage.FileStorage;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class Music_Activity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout defLayout, offLayout, onLayout;
    public TextView defText, offText, onText;
    public Toolbar toolbar;
    /**
     * Set to the latest created instance in onCreate and never cleared here, so readers get
     * whichever activity was created last.
     */
    public static Music_Activity instance;
    public FrameLayout adPlaceholder, tempLayout;
    public LinearLayout linearContainer;
    public RelativeLayout adsBottom;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        instance = this;
        toolbar = findViewById(R.id.toolbar);
        FileOutputStream fos;
        toolbar.setTitle("Add Music");
        setSupportActionBar(toolbar);
        // Shows the toolbar's home arrow, which onOptionsItemSelected sends to the exit dialog.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Copy the bundled songs into the "Default Song" folder
        try {
            File songFolder = new File(FileStorage.appFolder + "/Default Song/");
            Log.e("kkkkk.....", "SA..........................Default...folder ::: " + songFolder);
            if (!songFolder.exists()) {
                songFolder.mkdir();
            }
            // Each song's file is named after a public field of MusicResources and holds the raw
            // song whose id that field has.
            Field[] fields = MusicResources.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                // If the folder can be neither created nor found as a directory, every song is
                // skipped silently; existing files are overwritten on each onCreate.
                if (songFolder.mkdirs() || songFolder.isDirectory()) {
                    String path = songFolder + File.separator + fields[i].getName() + ".mp3";

                    // getInt(null) reads a static field, so each public field of MusicResources
                    // must be a static int raw id; a field named song1 is written to
                    // appFolder/Default Song/song1.mp3.
                    InputStream inputStream = getResources().openRawResource(fields[i].getInt(null));
                    fos = new FileOutputStream(path);
                    byte[] buffer = new byte[1024];
                    int read;
                    try {
                        // Copies in 1024-byte chunks until read returns -1; an error mid-copy is
                        // only printed, leaving a partial file, and the loop moves on to the next
                        // song.
                        while ((read = inputStream.read(buffer)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        fos.close();
                        inputStream.close();
                    }
                }
            }
        } catch (IOException | IllegalAccessException e) {
            e.printStackTrace();
            Log.e("TAG", "setMusic: " + e.getMessage());
        }

        defLayout = findViewById(R.id.rv_def);
        offLayout = findViewById(R.id.rv_off);
        onLayout = findViewById(R.id.rv_on);

        defText = findViewById(R.id.def_tv);
        offText = findViewById(R.id.off_tv);
        onText = findViewById(R.id.on_tv);

        defLayout.setOnClickListener(this);
        offLayout.setOnClickListener(this);
        onLayout.setOnClickListener(this);

        // Must follow the listener setup, since it runs onClick for the default tab to highlight
        // it and show DefaultSongFragment at start.
        defLayout.performClick();


        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adsBottom = findViewById(R.id.ads_bottom);

        boolean network;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        network = activeNetwork != null && activeNetwork.isConnected();


        // With no connection the ad area is hidden and no ad is loaded, so bannerAd stays null.
        if (network) {
            adsBottom.setVisibility(View.VISIBLE);
            bannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");

            bannerAd.setAdListener(new MusicAdListener(Music_Activity.this));
            bannerAd.loadAd();
        } else {
            adsBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 101 closes this screen, passing RESULT_OK to
        // whoever started it.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed, so it acts like the back key; the super
        // result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The ids differ, so at most one branch runs; each highlights its tab, clears the other
        // two and installs a new fragment instance, so tapping the current tab recreates it.
        if (view.getId() == R.id.rv_def) {
            defText.setBackgroundResource(R.drawable.btntabon);
            offText.setBackgroundResource(R.drawable.btntaboff);
            onText.setBackgroundResource(R.drawable.btntaboff);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new DefaultSongFragment()).commit();
        }
        if (view.getId() == R.id.rv_off) {
            defText.setBackgroundResource(R.drawable.btntaboff);
            offText.setBackgroundResource(R.drawable.btntabon);
            onText.setBackgroundResource(R.drawable.btntaboff);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new OfflineFragment()).commit();
        }
        if (view.getId() == R.id.rv_on) {
            defText.setBackgroundResource(R.drawable.btntaboff);
            offText.setBackgroundResource(R.drawable.btntaboff);
            onText.setBackgroundResource(R.drawable.btntabon);

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new OnlineFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity here.
        ExitHelper.showExitDialog();
    }
}
