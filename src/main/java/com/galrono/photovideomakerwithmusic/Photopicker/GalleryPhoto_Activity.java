/*
 * Lets the user pick photos from the device gallery, first as a list of folders and then as a
 * three-column grid of one folder's images. FolderLoadTask queries MediaStore off the main thread
 * and fills the static folderList. Tapping a folder clears the static imageList, binds a new
 * PhotoAdapter to it and starts ImageFileLoadTask, which reads that folder's files from disk. Each
 * image tap appends to selectedImages and adds a thumbnail to a horizontal strip, up to
 * maxImageLimit. The done button turns the picks into paths, and deliverSelection copies them into
 * MyApp before returning a result or opening the editing screen.
 */
package com.galrono.photovideomakerwithmusic.Photopicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.core.picker.FolderAdapter;
import app.music.core.picker.NativeBannerAdListener;
import app.music.core.picker.OnFolderClickListener;
import app.music.core.picker.OnImageClickListener;
import app.music.core.picker.PhotoAdapter;
import app.music.core.picker.ImageModel;
import app.music.core.picker.SelectedImageClickListener;
import app.music.core.picker.SelectionUpdateRunnable;

import app.model.image.ImageData;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements both click interfaces, so FolderAdapter and PhotoAdapter report taps back here
 * through their listener fields.
 */
public class GalleryPhoto_Activity extends AppCompatActivity implements OnFolderClickListener, OnImageClickListener {
    /**
     * Replaced on every folder tap. ImageFileLoadTask compares it with the adapter it captured to
     * tell whether its folder is still the one shown.
     */
    public static PhotoAdapter photoAdapter;
    /**
     * Holds the suffixes isImageFile accepts. Matching is case-sensitive, so each suffix is listed
     * in both lower and upper case.
     */
    public static ArrayList<String> imageExtensions = new ImageExtensionList();
    /**
     * Static, so the entries outlive this activity instance until clearFolderData runs or the next
     * FolderLoadTask clears the list.
     */
    public static ArrayList<ImageModel> folderList = new ArrayList<>();
    /**
     * This is the list PhotoAdapter is bound to, so it is cleared and refilled in place rather
     * than replaced.
     */
    public static ArrayList<ImageModel> imageList = new ArrayList<>();
    /**
     * Only assigned in onFolderClick; it is static, so the last opened folder stays recorded after
     * the activity closes.
     */
    public static String currentFolderPath = null;
    public MyApp myApp;
    public SharedPreferences preferences;
    public RecyclerView folderRecyclerView;
    public RecyclerView imageRecyclerView;
    public FrameLayout adPlaceholder;
    public FrameLayout tempLayout;
    public NativeAdLayout nativeAdContainer;
    public RelativeLayout bottomAdsLayout;
    public NativeBannerAd nativeBannerAd;
    public TextView doneButton;
    /**
     * Set in onCreate from whether the intent carries the matching extra; it decides how back and
     * done behave.
     */
    public boolean fromCameraNotification = false;
    public boolean fromPreview = false;
    /**
     * Holds the picks in tap order. The same ImageModel may appear more than once, since
     * onImageClick never checks for duplicates.
     */
    public ArrayList<ImageModel> selectedImages = new ArrayList<>();
    public LinearLayout selectedContainer;
    /**
     * onCreate overwrites this with the KEY_LIMIT_MAX_IMAGE extra, which defaults to 9. So 20
     * applies only when the intent has no extras bundle at all.
     */
    public int maxImageLimit = 20;
    public int minImageLimit = 2;
    public FolderAdapter folderAdapter;
    public ProgressDialog progressDialog;
    public LinearLayout bannerContainer;
    public TextView totalImageText;
    /**
     * Holds the parent directories that already have a folder entry, so each folder is added only
     * once per scan.
     */
    public ArrayList<String> scannedFolderPaths = new ArrayList<>();
    /**
     * Pixel height given to the selection strip's scroll view; it is computed once in onCreate.
     */
    public int selectedHeight;
    public HorizontalScrollView selectedScrollView;

    @Override
    public void onFolderClick(int position) {
        // The adapter is bound to the shared imageList first, emptied here. ImageFileLoadTask
        // then fills that list on the main thread and refreshes the adapter when done.
        String folderPath = folderList.get(position).pathFolder;
        currentFolderPath = folderPath;
        // The title shows only the last path segment; for example, /storage/emulated/0/DCIM/Camera
        // gives Camera.
        getSupportActionBar().setTitle(new File(folderPath).getName());
        imageList.clear();
        photoAdapter = new PhotoAdapter(this, imageList);
        photoAdapter.listener = this;
        // The layout manager is rebuilt with three columns on every folder tap.
        this.imageRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        this.imageRecyclerView.setAdapter(photoAdapter);
        this.imageRecyclerView.setVisibility(View.VISIBLE);
        new ImageFileLoadTask(folderPath).execute();
    }

    @Override
    public void onImageClick(ImageModel photoModel) {
        Log.e("llll......", ".........OnFolderItemListClick........... ::: " + "Limit :: " + photoModel.name + "\n images ::: " + photoModel.pathFile);
        // The grid is refreshed before the limit check, so this runs even when the tap is then
        // ignored.
        photoAdapter.notifyDataSetChanged();
        Log.e("llll......", "..............imageModel.getPathFile()........... ::: " + photoModel.pathFile);
        // Once maxImageLimit is reached, further taps do nothing and show no message. Tapping one
        // photo twice adds it twice.
        if (this.selectedImages.size() < this.maxImageLimit) {
            this.selectedImages.add(photoModel);
            this.totalImageText.setText(String.valueOf(this.selectedImages.size()));
            // Each pick gets its own inflated thumbnail view. Its delete button is wired to
            // SelectedImageClickListener with this exact view and model.
            View selectedView = View.inflate(this, R.layout.img_selected, null);
            ImageView thumbnail = selectedView.findViewById(R.id.imageItem);
            ImageView deleteButton = selectedView.findViewById(R.id.btnDelete);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with((Activity) this).load(photoModel.pathFile).placeholder(R.drawable.ic_photo).into(thumbnail);
            deleteButton.setOnClickListener(new SelectedImageClickListener(this, selectedView, photoModel));
            this.selectedContainer.addView(selectedView);
            selectedView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_fade_in));
            // The Handler is created here on the main thread and passed to
            // SelectionUpdateRunnable, which then runs on a new thread.
            new Thread(new SelectionUpdateRunnable(this, new Handler())).start();
        }
    }

    /**
     * An ArrayList whose constructor seeds six suffixes; it only serves to build imageExtensions.
     */
    public static class ImageExtensionList extends ArrayList<String> {

        public ImageExtensionList() {
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");
        }
    }

    /**
     * Empties both shared static lists. In this class it is called only when back leaves a picker
     * that came from neither preview nor notification.
     */
    public static void clearFolderData() {
        imageList.clear();
        folderList.clear();
    }

    @Override
    public void onBackPressed() {
        // While a folder's grid is open, back only returns to the folder list and restores the
        // album title; it does not leave the activity.
        if (this.imageRecyclerView.getVisibility() == View.VISIBLE) {
            imageList.clear();
            photoAdapter.notifyDataSetChanged();
            this.imageRecyclerView.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getResources().getString(R.string.text_title_activity_album));
            return;
        }
        if (this.fromCameraNotification) {
            // An existing Home_Screen is brought forward with the activities above it cleared.
            startActivity(new Intent(this, Home_Screen.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            this.myApp.resetData();
            finish();
        } else if (this.fromPreview) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // A plain exit discards MyApp's tempList and data, then finishes and empties the
            // static lists.
            this.myApp.tempList.clear();
            this.myApp.resetData();
            finish();
            clearFolderData();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery_addpicker);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.myApp = MyApp.instance;
        this.preferences = getSharedPreferences("Prefs", MODE_PRIVATE);
        // Only the presence of these extras is checked, not their values.
        this.fromPreview = getIntent().hasExtra("extra_from_preview");
        this.fromCameraNotification = getIntent().hasExtra("isFromCameraNotification");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.maxImageLimit = extras.getInt("KEY_LIMIT_MAX_IMAGE", 9);
            this.minImageLimit = extras.getInt("KEY_LIMIT_MIN_IMAGE", 2);
            // Limits that cannot be met close the picker: a minimum above the maximum (for example
            // min 3, max 2) or a minimum below 1.
            if (this.minImageLimit > this.maxImageLimit) {
                finish();
            }
            if (this.minImageLimit < 1) {
                finish();
            }
        }
        this.adPlaceholder = findViewById(R.id.fl_adplaceholder);
        this.tempLayout = findViewById(R.id.lytTemp);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        bottomAdsLayout = findViewById(R.id.ads_bottom);

        // Ads are requested only when a network is connected; otherwise the bottom ad area is
        // hidden.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean isInternetConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        if (isInternetConnected) {
            bottomAdsLayout.setVisibility(View.VISIBLE);

            /* Banner ad */
            nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            nativeBannerAd.setAdListener(new NativeBannerAdListener(this));
            nativeBannerAd.loadAd();
        } else {
            bottomAdsLayout.setVisibility(View.GONE);
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height of the selected-images strip: 80% of a quarter of the screen height
        this.selectedHeight = (int) (((float) displayMetrics.heightPixels / 100.0f) * 25.0f);

        // Integer division truncates before the 80% step. For a 1920 px screen the quarter is 480,
        // 480/100 is 4, so the result is 320 rather than 384.
        this.selectedHeight = (this.selectedHeight / 100) * 80;

        getSupportActionBar().setTitle(R.string.text_title_activity_album);
        this.imageRecyclerView = findViewById(R.id.rv_ViewListFolder);
        this.folderRecyclerView = findViewById(R.id.rv_folder);
        this.totalImageText = findViewById(R.id.txtTotalImage);
        this.doneButton = findViewById(R.id.btnDone);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies only the file paths out of the picks, keeping their order and any
                // duplicates.
                ArrayList<ImageModel> list = GalleryPhoto_Activity.this.selectedImages;
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    arrayList.add(list.get(i).pathFile);
                }
                // When coming from preview, any count, even zero, is delivered. Otherwise at least
                // minImageLimit picks are required.
                if (GalleryPhoto_Activity.this.fromPreview) {
                    GalleryPhoto_Activity.deliverSelection(GalleryPhoto_Activity.this, arrayList);
                } else if (arrayList.size() >= GalleryPhoto_Activity.this.minImageLimit) {
                    GalleryPhoto_Activity.deliverSelection(GalleryPhoto_Activity.this, arrayList);
                } else {
                    Toast.makeText(GalleryPhoto_Activity.this, "Please select more than two photos", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.selectedContainer = findViewById(R.id.layoutListItemSelect);
        this.selectedScrollView = findViewById(R.id.horizontalScrollView);
        // The strip height is written straight into the existing layout params before the first
        // layout pass.
        this.selectedScrollView.getLayoutParams().height = this.selectedHeight;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setMessage("Loading...");
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (GalleryPhoto_Activity.this.progressDialog != null && GalleryPhoto_Activity.this.progressDialog.isShowing()) {
                    GalleryPhoto_Activity.this.progressDialog.dismiss();
                }
            }
        };
        try {
            // folderList is static, so at this point it may still hold folders from an earlier
            // visit.
            Collections.sort(folderList, new Comparator<ImageModel>() {
                @Override
                public int compare(ImageModel photoModel, ImageModel photoModel2) {
                    return photoModel.name.compareToIgnoreCase(photoModel2.name);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter wraps folderList now but is attached to the view only in
        // FolderLoadTask.onPostExecute.
        this.folderAdapter = new FolderAdapter(this, folderList);
        this.folderAdapter.listener = this;
        // Without read permission, the code requests it and stops here. Loading resumes in
        // onRequestPermissionsResult under request code 1001.
        if (!(ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
            return;
        }
        new FolderLoadTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow goes through onBackPressed, so it also steps back from a folder
        // grid to the folder list.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // An empty result (request cancelled) or a denial closes the picker.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                new FolderLoadTask().execute();
            }
        } else if (requestCode == 1002 && grantResults.length > 0) {
            int permissionStatus = grantResults[0];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Collects one entry per folder that holds at least one image
    public class FolderLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            // Cleared on the worker thread before the query, so each run rebuilds the list from
            // scratch.
            folderList.clear();
            // Only the _data column, the file path, is read below. Rows arrive in the provider's
            // default order.
            Cursor query = GalleryPhoto_Activity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, null);
            if (query != null) {
                int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                while (query.moveToNext()) {
                    String string = query.getString(columnIndexOrThrow);
                    File file = new File(string);
                    // Rows whose file no longer exists on disk are skipped.
                    if (file.exists()) {
                        boolean isImageFile = GalleryPhoto_Activity.isImageFile(file);
                        String parent = file.getParent();
                        ArrayList<String> arrayList = GalleryPhoto_Activity.this.scannedFolderPaths;
                        // The double negation reduces to "the parent is not yet in
                        // scannedFolderPaths". The first image met in a folder supplies the entry:
                        // the folder's name, that image's path, the folder path and a count of 0.
                        if (!(!arrayList.isEmpty() && arrayList.contains(parent))) {
                            if (isImageFile) {
                                GalleryPhoto_Activity.this.scannedFolderPaths.add(file.getParent());
                                GalleryPhoto_Activity.folderList.add(new ImageModel(file.getParentFile().getName(), string, file.getParent(), 0));
                            }
                        }
                    }
                }
                // Orders by ImageModel's natural ordering. This replaces the case-insensitive name
                // sort done in onCreate.
                Collections.sort(GalleryPhoto_Activity.folderList);
                query.close();
            }
            // The returned string is not used; onPostExecute only attaches the adapter.
            return "";
        }

        @Override
        public void onPostExecute(String str) {
            // Runs on the main thread after the scan. The adapter already wraps folderList, so
            // attaching it shows the filled list.
            GalleryPhoto_Activity.this.folderRecyclerView.setLayoutManager(new LinearLayoutManager(GalleryPhoto_Activity.this));
            GalleryPhoto_Activity.this.folderRecyclerView.setAdapter(GalleryPhoto_Activity.this.folderAdapter);
        }
    }

    /**
     * Appends each picked path to MyApp.selectedImages as a new ImageData, then either returns to
     * the preview caller or opens Swap_oneEditImage_Activity.
     */
    public static void deliverSelection(GalleryPhoto_Activity activity, ArrayList<String> arrayList) {
        Log.e("llll....", "...done......arrayList :: " + arrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            ImageData imageData = new ImageData();
            imageData.imagePath = arrayList.get(i);
            MyApp app = activity.myApp;
            // When keepLastItem is set, each new item goes just before the current last entry,
            // which stays at the end. With [a, b, end] and picks x, y, the list becomes [a, b, x,
            // end] and then [a, b, x, y, end].
            if (!MyApp.keepLastItem) {
                app.selectedImages.add(imageData);
            } else if (app.selectedImages.size() > 0) {
                // Insert before the trailing entry
                app.selectedImages.add(app.selectedImages.size() - 1, imageData);
            } else {
                app.selectedImages.add(imageData);
            }
            // Incremented on the ImageData just added, so each delivered item ends one above its
            // starting imageCount.
            imageData.imageCount++;
        }
        // Preview callers get RESULT_OK and this activity finishes. Other callers leave it on the
        // back stack below the editing screen.
        if (activity.fromPreview) {
            Log.e("llll....", "...done......getSelectedImages :: " + activity.myApp.selectedImages);
            Log.e("llll....", "...done......getSelectedImages :: " + activity.myApp.selectedImages.size());
            Log.e("llll....", "...done...llllll..getSelectedImages :: " + activity.myApp.selectedImages);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        Intent intent = new Intent(activity, Swap_oneEditImage_Activity.class);
        intent.putExtra("isFromCameraNotification", false);
        intent.putExtra("KEY", "FromImageSelection");
        activity.startActivity(intent);
    }

    // Lists the images of one folder, counting how often each is already selected
    public class ImageFileLoadTask extends AsyncTask<Void, Void, String> {
        public String folderPath;
        /**
         * The folder's images, read off the main thread, the picks taken when it opened, and the
         * grid they are for: a load whose grid was replaced by another folder's drops them.
         */
        public ArrayList<ImageModel> found = new ArrayList<>();
        public ArrayList<ImageModel> selected = new ArrayList<>(selectedImages);
        public PhotoAdapter adapter = photoAdapter;

        public ImageFileLoadTask(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        public String doInBackground(Void... voids) {
            int index = 0;
            // Reads the directory itself rather than MediaStore, so it reflects what is on disk at
            // the moment of the tap.
            File file = new File(this.folderPath);
            if (file.isDirectory()) {
                // listFiles gives no guaranteed order and nothing sorts it here, so the grid order
                // follows the file system.
                for (File child : file.listFiles()) {
                    if (child.exists()) {
                        boolean isImageFile = GalleryPhoto_Activity.isImageFile(child);
                        // isImageFile passes directories, so this check is what keeps subfolders
                        // out of the grid.
                        if (!child.isDirectory()) {
                            if (isImageFile) {
                                // Counts how often this file's path occurs in selectedImages,
                                // because the same photo can be selected more than once. With
                                // selections [a, b, a], file a gets a count of 2. The index is
                                // reset to 0 after each image so the next file scans from the
                                // start.
                                int count = 0;
                                while (true) {
                                    // With no picks, every count stays 0 and the loop exits at
                                    // once.
                                    if (this.selected.isEmpty()) {
                                        break;
                                    }
                                    if (index >= this.selected.size()) {
                                        break;
                                    }
                                    Log.e("llll.....", ".............Photo_Model....................listItemSelect.get(ii) :: " + this.selected.get(index).pathFile);
                                    Log.e("llll.....", ".............Photo_Model....................child :: " + child);
                                    Log.e("llll.....", ".............Photo_Model....................ifff :: " + this.selected.get(index).pathFile.equals(child.getAbsolutePath()));
                                    if (this.selected.get(index).pathFile.equals(child.getAbsolutePath())) {
                                        count++;
                                    }
                                    index++;
                                }
                                Log.e("llll.....", ".............Photo_Model....................cc :: " + count);
                                // Results are collected into found rather than imageList, so the
                                // adapter's list is only changed on the main thread.
                                this.found.add(new ImageModel(child.getName(), child.getAbsolutePath(), child.getAbsolutePath(), count));
                                publishProgress();
                                index = 0;
                            }
                        }
                    }
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String str) {
            // The grid is refreshed once, after every image in the folder has been read, with the
            // counts of the picks as they are now.
            if (this.adapter == GalleryPhoto_Activity.photoAdapter) {
                GalleryPhoto_Activity.imageList.addAll(this.found);
                GalleryPhoto_Activity.photoAdapter.updateCounts(GalleryPhoto_Activity.this.selectedImages);
            }
        }
    }

    // Non-files pass; hidden or empty files fail; otherwise the extension decides
    public static boolean isImageFile(File file) {
        // Anything that is not a regular file, such as a directory or a missing path, is accepted
        // here; callers filter those cases themselves.
        if (!file.isFile()) {
            return true;
        }
        String name = file.getName();
        if (name.startsWith(".") || file.length() == 0) {
            return false;
        }
        // The suffix match is case-sensitive against the six entries. So photo.JPG and photo.jpg
        // pass, but photo.Jpg and photo.webp do not.
        for (int i = 0; i < imageExtensions.size(); i++) {
            if (name.endsWith(imageExtensions.get(i))) {
                return true;
            }
        }
        return false;
    }
}
