/*
 * Lists the user's finished .mp4 and .gif files from FileStorage.videoFolder. Once storage
 * permission is confirmed or granted, LoadVideosTask reads the folder off the main thread, builds
 * a MediaRecord with a readable size label for each file, and sorts them with
 * DescendingSizeComparator. Back on the main thread it shows the records through
 * MyCreationAdapter, or a "No videos!" message. When a network is up an AdMob native ad is
 * requested for the bottom area. Back navigation depends on Home_Screen.openedFromMyVideo, which
 * Home_Screen sets to 1 when it opens this screen.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.FileStorage;
import app.listeners.DescendingSizeComparator;
import app.maker.core.listeners.UnifiedNativeAdListener;
import app.listeners.CreationAdListener;
import app.adapters.MyCreationAdapter;
import app.model.image.MediaRecord;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class My_actCreation_Activitry extends AppCompatActivity {
    public ImageView backButton;
    public ProgressBar progressBar;
    public TextView noVideosText;
    public RecyclerView recyclerView;
    /**
     * Replaced with a new list at the start of each load and filled on the background thread, then
     * read in onPostExecute after that work finishes.
     */
    public ArrayList<MediaRecord> videoList;

    public MyCreationAdapter adapter;

    public RelativeLayout adsBottom;
    public FrameLayout adPlaceholder;
    public UnifiedNativeAd unifiedNativeAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout tempLayout;

    @Override
    public void onBackPressed() {
        Log.e("llll....", ".onBackPressed.............myc_video :::" + Home_Screen.openedFromMyVideo);
        // Opened from Home_Screen's my-video button: finishing returns to the home screen still
        // underneath, and the flag is cleared for the next visit.
        if (Home_Screen.openedFromMyVideo == 1 ) {
            finish();
            Home_Screen.openedFromMyVideo = 0;
        }
        else
        {
            // Otherwise activityFlag on the app instance is reset to 0 and a Home_Screen is
            // started with NEW_TASK and CLEAR_TOP, so if one already exists in the task every
            // activity above it is removed.
            MyApp.instance.activityFlag=0;
            Intent intent = new Intent(My_actCreation_Activitry.this, Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();
        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stacktrace[i].toString());
        }

        setContentView(R.layout.mycreation_activity_to);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adsBottom = findViewById(R.id.ads_bottom);
        // A null active network means offline, which hides the ad area and sends no request.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            adsBottom.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            // UnifiedNativeAdListener receives the loaded ad and CreationAdListener the load
            // events; both are given this activity.
            builder.forUnifiedNativeAd(new UnifiedNativeAdListener(this));
            AdLoader adLoader = builder.withAdListener(new CreationAdListener(this)).build();
            adLoader.loadAd(new AdRequest.Builder().build());

        } else {
            adsBottom.setVisibility(View.GONE);
        }
        recyclerView = findViewById(R.id.recyclerView);

        progressBar = findViewById(R.id.progressBar);
        noVideosText = findViewById(R.id.tvNoDownloadsShowDownloads);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                My_actCreation_Activitry.this.onBackPressed();
            }
        });

        // Below API 23 permissions are granted at install, so loading starts at once. On newer
        // versions only WRITE_EXTERNAL_STORAGE is checked; when it is missing, a rationale dialog
        // or a direct request with code 123 is used, and loading waits for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new LoadVideosTask().execute();

        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            new LoadVideosTask().execute();

        } else if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Write external storage permission is required.");
            builder.setTitle("Please grant permission");
            builder.setPositiveButton("OK", new PermissionRetryClickListener());
            // Cancel has no listener, so it only dismisses the dialog and no load or request
            // follows.
            builder.setNeutralButton("Cancel", null);
            builder.create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial is checked before the request code, so any denied result shows the message; a
        // granted result starts loading only for code 123.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            this.noVideosText.setVisibility(View.VISIBLE);
            this.noVideosText.setText("Please grant permission. To access your downloaded videos.");
            return;
        }
        if (requestCode == 123) {
            new LoadVideosTask().execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * An inner class so it can name the enclosing activity; it repeats the request with code 123,
     * so the answer comes back through onRequestPermissionsResult.
     */
    public class PermissionRetryClickListener implements DialogInterface.OnClickListener {
        PermissionRetryClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(My_actCreation_Activitry.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
        }
    }

    @Override
    public void onResume() {
        Log.e("bbbb.....", ".Download_VideoFragment......onResume..................");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public class LoadVideosTask extends AsyncTask<Void, Void, Void> {
        LoadVideosTask() {
        }

        @Override
        public Void doInBackground(Void... voids) {
            Log.d("llll.....", ".......GetStatusesAsyncTask...........doInBackground");
            File folder = FileStorage.videoFolder;
            videoList = new ArrayList<>();
            // listFiles returns null when the folder is missing or unreadable; the list then stays
            // empty and onPostExecute shows the empty message.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    // Subfolders are skipped; only plain files become records.
                    if (!file.isDirectory()) {
                        MediaRecord fileItem = new MediaRecord();
                        fileItem.title = file.getName();
                        // The size field receives the last-modified time in milliseconds; the byte
                        // length appears only in the formatted label.
                        fileItem.size = file.lastModified();
                        Uri selectedUri = Uri.fromFile(file);
                        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(selectedUri.toString());
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String type = mime.getMimeTypeFromExtension(fileExtension);
                        fileItem.path = file.getAbsolutePath();
                        long length = file.length();
                        Context context = My_actCreation_Activitry.this;
                        String size;
                        if (context == null) {
                            size = "";
                        } else if (length < 1024) {
                            size = String.format(context.getString(R.string.app_size_b), (double) length);
                        } else if (length < Math.pow(1024.0d, 2.0d)) {
                            // Floating division keeps the fraction, for example 1536 bytes gives
                            // 1.5.
                            size = String.format(context.getString(R.string.app_size_kib), length / 1024.0d);
                        } else if (length < Math.pow(1024.0d, 3.0d)) {
                            size = String.format(context.getString(R.string.app_size_mib), length / Math.pow(1024.0d, 2.0d));
                        } else {
                            size = String.format(context.getString(R.string.app_size_gib), length / Math.pow(1024.0d, 3.0d));
                        }
                        fileItem.label = size;
                        // Only names ending in lower-case .mp4 or .gif are kept; endsWith is case
                        // sensitive, so .MP4 is left out.
                        if (file.getName().endsWith(".mp4") || file.getName().endsWith(".gif")) {

                            videoList.add(fileItem);
                        }
                    }
                }
                // Sorting runs on the background thread, and only when listFiles returned an
                // array.
                Collections.sort(videoList, new DescendingSizeComparator(this));
            }
            return null;
        }

        @Override
        public void onPostExecute(Void r) {
            super.onPostExecute(r);
            Log.d("llll.....", ".......GetStatusesAsyncTask...........onPostExecute");
            // Runs on the main thread after doInBackground, so views can be touched; the spinner
            // is hidden whatever the result.
            progressBar.setVisibility(View.GONE);
            if (videoList == null || videoList.size() == 0) {
                noVideosText.setText("No videos!");
                noVideosText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            noVideosText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter = new MyCreationAdapter(My_actCreation_Activitry.this, videoList);
            // A vertical list, not reversed. A new adapter is created on every load.
            recyclerView.setLayoutManager(new LinearLayoutManager(My_actCreation_Activitry.this, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }
    }


}
