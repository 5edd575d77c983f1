/*
 * Decides at startup whether to show the home screen at all: if any of the four 2D or 3D creation
 * services is running, per MyApp.isServiceRunning, it opens Progress_Activity_acty and finishes.
 * Otherwise it wires the create, my-video, rate and share controls. When a network is up it loads
 * one native ad into the main layout and another into a bottom-sheet exit dialog, and it always
 * starts loading an interstitial. Storage permission is checked at launch, before opening the
 * gallery or the creations list, and again on resume when returnFromPermission is set. The
 * listener and task objects receive this activity and work through its public fields.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.storage.FileStorage;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.listeners.ExitClickListener;
import app.listeners.HomeInterstitialListener;
import app.listeners.HomeShowInterstitialTask;
import app.listeners.AppSettingsClickListener;
import app.listeners.HomeNativeAdListener;
import app.listeners.FbNativeAdListener;
import app.music.theme.ThemeStyle2D;
import app.music.theme.ThemeStyle3D;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service3D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

public class Home_Screen extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code shared by checkPermission and onRequestPermissionsResult; results carrying any
     * other code are ignored by this activity.
     */
    private static final int PERMISSION_REQUEST_CODE = 201;
    /**
     * Static flag read in onResume: when it is 1, permissions are checked again and the flag goes
     * back to 0 whatever the outcome.
     */
    public static int returnFromPermission;
    /**
     * Set to 1 when the creations list is opened from this screen;
     * My_actCreation_Activitry.onBackPressed reads it to choose between simply finishing and
     * restarting Home_Screen, and resets it to 0.
     */
    public static int openedFromMyVideo = 0;
    public ImageView createVideoButton, myVideoButton, addImage;
    public LinearLayout rateUsLayout, shareLayout;
    public RelativeLayout bigAdBottom, exitAdBottom;
    public NativeAdLayout nativeAdContainer, exitNativeAdContainer;
    public NativeAd nativeAd, exitNativeAd;
    public FrameLayout bigAdTempLayout, exitAdTempLayout;
    public FrameLayout adPlaceholder, exitAdPlaceholder;
    public TextView flText, exitText, exitYesText;
    public LinearLayout nativeAdView, exitNativeAdView;

    public InterstitialAd interstitialAd;
    /**
     * Only read in onClick. It is public, as are createPending and createDialog, so the listener
     * and task objects given this activity can reach them.
     */
    public boolean interstitialReady = false;
    public MyApp app;
    public BottomSheetDialog exitDialog;
    public AlertDialog createDialog;
    /**
     * Set to 1 when a create tap had to wait for the interstitial.
     */
    public int createPending = 0;

    @Override
    public void onBackPressed() {
        // Back shows the exit bottom sheet instead of finishing; leaving goes through the sheet's
        // yes text and ExitClickListener.
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the four views registered in onCreate lead
        // anywhere, and any other id returns without action.
        if(v.getId() == R.id.btn_createvideo)
        {
            Log.e(">>>>_-ooo-----", "showINterFbANdMakeINter------i=.1");
            if (interstitialReady)
            {
                // With the ad ready the gallery opens at once, still subject to the permission
                // check inside openGalleryPicker.
                openGalleryPicker(1);
            }
            else {
                // The interstitial is not ready yet. Record a pending create, show a blocking
                // dialog, and give the ad 3200 ms before HomeShowInterstitialTask runs with position
                // 1.
                createPending = 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                ViewGroup viewGroup = this.findViewById(android.R.id.content);
                // The inflated view is not attached (attachToRoot is false); the content view is
                // passed only so layout parameters can be generated.
                View view = LayoutInflater.from(v.getContext()).inflate(R.layout.activity_dilogact, viewGroup, false);
                builder.setView(view);
                createDialog = builder.create();
                createDialog.show();
                new Handler().postDelayed(new HomeShowInterstitialTask(this, 1), 3200);
            }
        } else if (v.getId() == R.id.btn_myvideo) {
            // If storage access is not yet granted, checkPermission issues the request and returns
            // false, so this tap does nothing and the user must tap again after granting.
            if (checkPermission()) {
                openedFromMyVideo = 1;
                Intent intent = new Intent(this, My_actCreation_Activitry.class);
                startActivity(intent);
            }

            return;
        } else if (v.getId() == R.id.ll_rateus) {
            // Tries the store app's market scheme first; if no activity can handle it,
            // startActivity throws ActivityNotFoundException and the same listing opens as a web
            // page instead.
            String link = "market://details?id=" + getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                return;
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                return;
            }
        } else if (v.getId() == R.id.ll_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            String shareMessage = getString(R.string.share_msg);
            // The message is the shared string followed, on a new line, by the public store link
            // built from this package name.
            shareMessage = shareMessage + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // A chooser asks the user for the target app on each share rather than using a
            // default.
            startActivity(Intent.createChooser(shareIntent, "share app"));
            return;
        } else {
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen);
        // Logs four frames, indices 1 through 4, of the current call stack under a debug tag.
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stacktrace[i].toString());
        }
        // Kept as a field because openGalleryPicker later resets creation state on it.
        app = MyApp.instance;
        // If a 2D creation service is still running, this screen is skipped: the progress screen
        // opens with no transition animation and this activity finishes.
        if (MyApp.isServiceRunning(this, Video_addCreate_Service2D.class) || MyApp.isServiceRunning(this, ImgCreate_Service2D.class)){
            Intent intent = new Intent(this, Progress_Activity_acty.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
        else {
            // Same hand-off for the 3D services.
            if (MyApp.isServiceRunning(this, VideoCreate_Service3D.class) || MyApp.isServiceRunning(this, ImgCreate_Service3D.class)) {
                Intent intent = new Intent(this, Progress_Activity_acty.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
            else {
                addImage = findViewById(R.id.addimage);
                createVideoButton = findViewById(R.id.btn_createvideo);
                myVideoButton = findViewById(R.id.btn_myvideo);
                createVideoButton.setOnClickListener(this);
                myVideoButton.setOnClickListener(this);

                // Asks for storage access at launch; the boolean result is not needed here because
                // onRequestPermissionsResult handles the answer.
                checkPermission();
                rateUsLayout = findViewById(R.id.ll_rateus);
                shareLayout = findViewById(R.id.ll_share);
                rateUsLayout.setOnClickListener(this);
                shareLayout.setOnClickListener(this);
                nativeAdContainer = findViewById(R.id.cd_fl_native_ad_container);
                bigAdBottom = findViewById(R.id.big_ad_bottom);
                bigAdTempLayout = findViewById(R.id.cd_fl_lytTempBig);
                flText = findViewById(R.id.fl_tv);
                adPlaceholder = findViewById(R.id.cd_fl_adplaceholder);
                // Online, the ad area replaces the static image and the native ad load starts,
                // with HomeNativeAdListener handling its outcome; offline, the image is shown and
                // no ad is requested.
                if (isNetworkConnected()) {
                    bigAdBottom.setVisibility(View.VISIBLE);
                    addImage.setVisibility(View.GONE);
                    nativeAd = new NativeAd(Home_Screen.this, "YOUR_FB_NATIVE_PLACEMENT_ID_HOME");
                    nativeAd.setAdListener(new HomeNativeAdListener(this));
                    nativeAd.loadAd();
                } else {
                    bigAdBottom.setVisibility(View.GONE);
                    addImage.setVisibility(View.VISIBLE);
                }
                // The exit sheet is built once here and only shown from onBackPressed; its views
                // are looked up on the dialog, not the activity, because they live in the dialog's
                // own layout.
                exitDialog = new BottomSheetDialog(this);
                exitDialog.setContentView(R.layout.exit_dailog);
                exitYesText = exitDialog.findViewById(R.id.exit_tv_yes);
                exitText = exitDialog.findViewById(R.id.exit_text);
                exitAdBottom = exitDialog.findViewById(R.id.exit_big_ad_bottom);
                exitAdTempLayout = exitDialog.findViewById(R.id.exit_big_lytTempBig);
                exitNativeAdContainer = exitDialog.findViewById(R.id.exit_big_native_ad_container);
                exitAdPlaceholder = exitDialog.findViewById(R.id.exit_big_fl_adplaceholder);
                // Mirrors the main ad logic for the exit sheet, showing the plain exit text when
                // offline.
                if (isNetworkConnected()) {
                    exitAdBottom.setVisibility(View.VISIBLE);
                    exitText.setVisibility(View.GONE);
                    exitNativeAd = new NativeAd(Home_Screen.this, "YOUR_FB_NATIVE_PLACEMENT_ID_EXIT");
                    exitNativeAd.setAdListener(new FbNativeAdListener(this));
                    exitNativeAd.loadAd();
                } else {
                    exitAdBottom.setVisibility(View.GONE);
                    exitText.setVisibility(View.VISIBLE);
                }
                exitYesText.setOnClickListener(new ExitClickListener(this));
            }
        }
        Log.e(">>>>_-ooo-----", ">>>>>ooooo--Interstitial called-------.");
        // Sits after the whole if/else, so the interstitial load starts on every path, including
        // the hand-off paths that already called finish().
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new HomeInterstitialListener(this));
        // Load a new interstitial ad
        interstitialAd.loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Results follow the request order in checkPermission: index 0 is WRITE and index 1 is
            // READ.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Log.e("vvvv......", "...NA.........onRequestPermissionsResult.........if........!!!!!!..............");
                return;
            }
            // shouldShowRequestPermissionRationale returns false once the user has chosen not to
            // be asked again, so falling through to the dialog below means only system settings
            // can grant access.
            boolean showRationaleforWrite = shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
            boolean showRationaleforRead = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE");
            if (showRationaleforWrite || showRationaleforRead) {
                Log.e("vvvv......", "...NA.........onRequestPermissionsResult.........else......................");
                // While either permission still allows a prompt, a denial leads straight to
                // another request.
                checkPermission();
                return;
            }
            Log.e("vvvv......", "...NA.........onRequestPermissionsResult.........if......................");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the only way out is the settings button handled by
            // AppSettingsClickListener.
            builder.setCancelable(false);
            builder.setTitle("Required Permissions");
            builder.setMessage("This app require permission to use awesome feature. Grant them in app settings.");
            builder.setPositiveButton("Take Me To SETTINGS", new AppSettingsClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
            // The positive button exists only after show(), which is why styling comes after
            // alert.show().
            Button b = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            b.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            b.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void onResume() {
        // Both branches reset the flag, so the check runs once per flagged return and its only
        // effect is the request checkPermission may issue.
        if (returnFromPermission == 1) {
            if (checkPermission()) {
                returnFromPermission = 0;
            } else {
                returnFromPermission = 0;
            }
        }
        Log.e("vvvvv................", "onResume");
        super.onResume();
    }

    /**
     * Both flags are true when the permission is missing. Returns true below API 23 or when both
     * are granted. Otherwise it requests both with PERMISSION_REQUEST_CODE and returns false.
     */
    public boolean checkPermission() {
        boolean storageReadMissing = true;
        boolean storageWriteMissing = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            storageReadMissing = false;
        }
        // Example: on API 23 or later with WRITE granted and READ denied, storageReadMissing stays
        // true, the condition fails, and both permissions are requested even though one is already
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (!storageWriteMissing && !storageReadMissing)) {
            Log.e("vvvv......", "...NA.........checkPermision.........if......................");
            return true;
        }
        Log.e("vvvv......", "...NA.........checkPermision.........else......................");
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_CODE);
        return false;
    }
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, which counts as
        // offline here.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    public final void openGalleryPicker(int position) {
        // Only position 1 does anything; any other value returns silently.
        if (position == 1) {
            // Without storage access the request is issued and the gallery is not opened.
            if (checkPermission()) {
                // Clears the previous project before the picker starts, so it begins with both
                // themes on Shine, no selected or media items, no cached files and no music.
                MyApp.isEditing = false;
                app.selectedTheme2D = ThemeStyle2D.Shine;
                app.selectedTheme3D = ThemeStyle3D.Shine;
                app.resetCreation();
                app.selectedItems.clear();
                app.mediaItems.clear();
                if (FileStorage.cacheDir.exists()) {
                    FileStorage.deleteFile(FileStorage.cacheDir);
                }
                try {
                    MyApp.instance.selectedMusic = null;
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }
                startActivity(new Intent(this, GalleryPhoto_Activity.class));
            }
        }
    }
}
