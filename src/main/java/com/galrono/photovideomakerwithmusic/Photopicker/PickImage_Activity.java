/*
 * Lets the user pick one image from device storage and returns its path as the activity result.
 * Once read permission is confirmed or granted, AlbumScanTask queries MediaStore, keeps one
 * ImageModel per parent folder in albums and albumPaths, and hands the list to folderList. A
 * folder tap clears the static loadedImages, builds a new AlbumGridAdapter over it and starts
 * ImageScanTask, which lists that folder's image files and adds them on the main thread. Tapping a
 * cell finishes with the path, while Back first closes an open grid. A native banner ad is loaded
 * only when a network is connected.
 */
package com.galrono.photovideomakerwithmusic.Photopicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.core.picker.AlbumClickListener;
import app.music.core.picker.AlbumClickHandler;
import app.music.core.picker.BannerAdListener;
import app.music.core.picker.FolderAdapter;
import app.music.core.picker.ImageModel;
import app.music.core.picker.OnFolderClickListener;

import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PickImage_Activity extends AppCompatActivity implements OnFolderClickListener,AlbumClickListener {

    public FrameLayout adPlaceholder;
    public RelativeLayout bottomAdBar;
    public FolderAdapter folderAdapter;
    /**
     * The grid of the folder opened last; ImageScanTask captures it when constructed and compares
     * it on finish, so it must be assigned before any task is created.
     */
    public static AlbumGridAdapter albumAdapter;
    /**
     * One ImageModel per folder, filled by AlbumScanTask and shown through folderAdapter;
     * onFolderClick indexes it by the tapped row position.
     */
    public ArrayList<ImageModel> albums = new ArrayList<>();
    public FrameLayout tempLayout;
    public LinearLayout adContainer;
    /**
     * Parent directories that already have an album entry, checked so a folder is added only once.
     */
    public ArrayList<String> albumPaths = new ArrayList<>();
    /**
     * Shared by ImageScanTask, which fills it on the main thread, and the grid adapter, which
     * holds this same list. Opening a folder empties it (a pick leaves the screen without Back),
     * so each folder starts from an empty list.
     */
    public static ArrayList<ImageModel> loadedImages = new ArrayList<ImageModel>();
    public RecyclerView imageList;
    public RecyclerView folderList;
    public NativeBannerAd bannerAd;
    public NativeAdLayout nativeAdContainer;
    public ProgressDialog loadingDialog;
    public int contentHeight;
    /**
     * Suffixes matched case-sensitively by isImageFile, so upper and lower-case forms are both
     * listed; a mixed-case name such as "a.Jpg" matches none of them.
     */
    public static ArrayList<String> imageExtensions;
    static {
        imageExtensions = new ImageExtensionList();
    }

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

    @Override
    public void onFolderClick(int position) {
        String imageDir = this.albums.get(position).pathFolder;
        // The title is the folder's last path segment, e.g. "/storage/emulated/0/DCIM/Camera"
        // gives "Camera".
        getSupportActionBar().setTitle(new File(imageDir).getName());
        loadedImages.clear();
        // The adapter wraps the shared list itself, so rows the scan adds in onPostExecute show
        // up once it notifies it.
        this.albumAdapter = new AlbumGridAdapter(this, loadedImages);
        this.albumAdapter.listener = this;
        // Three columns, matching thumbSize, which is a third of the screen width.
        imageList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        imageList.setAdapter(this.albumAdapter);
        imageList.setVisibility(View.VISIBLE);
        // Started only after albumAdapter is set, because the task takes that static field as its
        // grid and notifies it when it ends.
        new ImageScanTask(imageDir).execute();
    }

    /**
     * Shows the images list as square thumbnails and forwards each cell's tap to listener through
     * AlbumClickHandler.
     */
    public class AlbumGridAdapter extends RecyclerView.Adapter {
        public Context context;
        public int thumbSize = 0;
        public AlbumClickListener listener;

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView countText;
            public RelativeLayout rootLayout;

            public AlbumViewHolder(View v) {
                super(v);
                this.imageView = v.findViewById(R.id.imageItem);
                this.countText = v.findViewById(R.id.imagecnt);
                this.rootLayout = v.findViewById(R.id.layoutRoot);
            }
        }

        /**
         * Replaced in the constructor by the caller's list, so the adapter reads that list
         * directly and shows changes to it only after a notify call.
         */
        public ArrayList<ImageModel> images = new ArrayList<>();

        @Override
        public int getItemCount() {
            return this.images.size();
        }

        public AlbumGridAdapter(Context context, ArrayList<ImageModel> images) {
            this.context = context;
            this.images = images;
            // The context is cast to Activity, so it must be one; a 1080 px wide screen gives 360
            // px cells, and integer division drops the remainder (1081 also gives 360).
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // three thumbnails per row
            this.thumbSize = metrics.widthPixels / 3;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_album, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only AlbumViewHolder instances.
            AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
            // The params objects are edited in place without setLayoutParams, so the new sizes
            // apply when the row is laid out.
            ViewGroup.LayoutParams layoutParams = albumHolder.rootLayout.getLayoutParams();
            layoutParams.height = this.thumbSize;
            ViewGroup.LayoutParams params = albumHolder.imageView.getLayoutParams();
            params.width = this.thumbSize;
            params.height = this.thumbSize;

            // The count label is sized to cover the whole thumbnail.
            ViewGroup.LayoutParams countParams = albumHolder.countText.getLayoutParams();
            countParams.width = this.thumbSize;
            countParams.height = this.thumbSize;

            final ImageModel image = this.images.get(position);
            // Glide loads the file path asynchronously and shows ic_photo until the image is
            // ready.
            Glide.with(context).load(image.pathFile).placeholder(R.drawable.ic_photo).into(albumHolder.imageView);
            Log.e("llll.....", "............imageModel.getImageCount().." + image.imageCount);
            int count = image.imageCount;
            // ImageScanTask builds every model with a count of 0, so the label stays hidden for
            // those cells.
            if (count == 0) {
                albumHolder.countText.setVisibility(View.GONE);
            } else {
                String countLabel = String.valueOf(count);
                albumHolder.countText.setVisibility(View.VISIBLE);
                albumHolder.countText.setText(countLabel);
            }
            // A fresh handler on each bind ties the tap to this position's image, so a recycled
            // cell never keeps the previous one.
            albumHolder.itemView.setOnClickListener(new AlbumClickHandler(this,image));
        }
    }

    @Override
    public void onItemListAlbumClick(ImageModel image) {
        Log.e("llll......", ".........OnItemListAlbumClick........... ::: " + "Limit :: " + image.name + "\n images ::: " + image.pathFile);
        Log.e("llll......", "..............imageModel.getPathFile()........... ::: " + image.pathFile);
        // The image's absolute path goes back under the extra key "result" with RESULT_OK, and
        // finish closes the picker directly instead of going through onBackPressed.
        Intent intent = new Intent();
        intent.putExtra("result", image.pathFile);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Static, so it reaches the screen only through the static albumAdapter and loadedImages
     * fields.
     */
    public static class ImageScanTask extends AsyncTask<Void, Void, String> {
        public String albumPath;
        /**
         * The folder's images, read off the main thread, and the grid they are for: a scan whose
         * grid was replaced by another folder's drops them.
         */
        public ArrayList<ImageModel> found = new ArrayList<>();
        /**
         * Captured when the task object is created, right after onFolderClick has assigned the new
         * grid.
         */
        public AlbumGridAdapter adapter = albumAdapter;

        public void onPreExecute() {
        }

        public ImageScanTask(String path) {
            this.albumPath = path;
        }

        public String doInBackground(Void... voids) {
            File folder = new File(this.albumPath);
            if (folder.isDirectory()) {
                // Only direct children are scanned; subfolders are skipped by the isDirectory
                // check, because isImageFile alone lets non-files pass.
                for (File image : folder.listFiles()) {
                    if (image.exists()) {
                        boolean isImg = PickImage_Activity.isImageFile(image);
                        if (!image.isDirectory() && isImg) {
                            // The absolute path serves as both pathFile and folder path, and the
                            // count of 0 keeps the grid label hidden.
                            this.found.add(new ImageModel(image.getName(), image.getAbsolutePath(), image.getAbsolutePath(), 0));
                            publishProgress();
                        }
                    }
                }
            }
            return "";
        }

        public void onPostExecute(String str) {
            // Adapters are compared by reference, and onPostExecute runs on the main thread, so
            // loadedImages is only changed on the thread where the grid reads it.
            if (this.adapter == PickImage_Activity.albumAdapter) {
                loadedImages.addAll(this.found);
                PickImage_Activity.albumAdapter.notifyDataSetChanged();
            }
        }
    }

    // Non-files pass; hidden, empty or non-image files are rejected.
    public static boolean isImageFile(File file) {
        // Examples: a non-empty "photo.JPG" returns true; ".thumb.jpg" or a 0-byte "a.png" returns
        // false; "a.gif" checks all six suffixes and returns false.
        if (file.isFile()) {
            String name = file.getName();
            if (name.startsWith(".") || file.length() == 0) {
                return false;
            }
            for (int i = 0; i < imageExtensions.size(); i++) {
                if (name.endsWith(imageExtensions.get(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Sets up the views and the ad bar, then starts AlbumScanTask at once if read access is
     * granted, or requests it with code 1001 and continues in onRequestPermissionsResult.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickimage_act);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        this.adPlaceholder = findViewById(R.id.fl_adplaceholder);
        this.tempLayout = findViewById(R.id.lytTemp);
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        this.bottomAdBar = findViewById(R.id.ads_bottom);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            PickImage_Activity.this.bottomAdBar.setVisibility(View.VISIBLE);
            bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
            bannerAd.setAdListener(new BannerAdListener(PickImage_Activity.this));
            bannerAd.loadAd();
        } else {
            //  if Internet has no connection
            PickImage_Activity.this.bottomAdBar.setVisibility(View.GONE);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // content and layout height and margins
        int heightMargin = (int) (metrics.heightPixels / 100.0f * 25.0f);
        // Example: a 2000 px display gives heightMargin 500, then 500 / 100 = 5 and 5 * 80 = 400;
        // because the division truncates first, 1999 px gives 499, 4 and 320.
        this.contentHeight = (heightMargin / 100) * 80;
        getSupportActionBar().setTitle(R.string.text_title_activity_album);

        imageList = findViewById(R.id.rvViewListFolder);
        folderList = findViewById(R.id.rvfolder);

        this.loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        this.loadingDialog.setMessage("Loading...");
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (PickImage_Activity.this.loadingDialog != null && PickImage_Activity.this.loadingDialog.isShowing()) {
                    PickImage_Activity.this.loadingDialog.dismiss();
                }
            }
        };
        try {
            // Orders albums by name, ignoring case; AlbumScanTask sorts the list again after
            // filling it, using ImageModel's own ordering.
            Collections.sort(PickImage_Activity.this.albums, new Comparator<ImageModel>() {
                @Override
                public int compare(ImageModel imagesfolder1, ImageModel imagesfolder2) {
                    return imagesfolder1.name.compareToIgnoreCase(imagesfolder2.name);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Wraps the same albums list the scan fills; it is attached to folderList only in
        // AlbumScanTask.onPostExecute, once that list is complete.
        folderAdapter = new FolderAdapter(PickImage_Activity.this, albums);
        // Folder taps come back to onFolderClick with the row index into albums.
        folderAdapter.listener = this;
        // If granted, the scan starts at once and the request below is skipped.
        boolean readGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (readGranted) {
            new AlbumScanTask().execute();
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
        // The answer arrives in onRequestPermissionsResult under request code 1001.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // A denial, or an empty result from a cancelled request, closes the picker; a grant
            // starts the same scan as onCreate.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                new AlbumScanTask().execute();
            }
        } else if (requestCode == 1002 && grantResults.length > 0) {
            int permissionStatus = grantResults[0];
        }
    }

    @Override
    public void onBackPressed() {
        // A visible grid means a folder is open, so Back empties the shared list, hides the grid
        // and restores the title while staying on the folder list; only with the grid hidden does
        // Back leave the screen.
        if (this.imageList.getVisibility() == View.VISIBLE) {
            loadedImages.clear();
            // albumAdapter is set here, because the grid becomes visible only in onFolderClick
            // after the adapter is assigned.
            this.albumAdapter.notifyDataSetChanged();
            this.imageList.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getResources().getString(R.string.text_title_activity_album));
            return;
        }
        super.onBackPressed();
    }

    /**
     * An inner class, so it fills the screen's albums and albumPaths directly from the background
     * thread; folderList gets its adapter only in onPostExecute, after the lists are complete.
     */
    public class AlbumScanTask extends AsyncTask<Void, Void, String> {
        private AlbumScanTask() {
        }

        public String doInBackground(Void... voids) {
            // "_data" holds each image's file path; with null selection and sort order, every
            // image row comes back in provider order, and only the path column is read.
            Cursor cursor = PickImage_Activity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, null);
            if (cursor != null) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
                int dataIndex = cursor.getColumnIndexOrThrow("_data");
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    File file = new File(path);
                    if (file.exists()) {
                        boolean isImg = PickImage_Activity.isImageFile(file);
                        String parent = file.getParent();
                        ArrayList<String> knownPaths = PickImage_Activity.this.albumPaths;
                        // one entry per folder
                        boolean alreadyAdded = !knownPaths.isEmpty() && knownPaths.contains(parent);
                        if (!alreadyAdded && isImg) {
                            PickImage_Activity.this.albumPaths.add(file.getParent());
                            // The folder's name becomes the album name, and the first image found
                            // in it becomes its pathFile.
                            PickImage_Activity.this.albums.add(new ImageModel(file.getParentFile().getName(), path, file.getParent(), 0));
                        }
                    }
                }
                // The list is sorted once, after all rows are read, before it reaches the UI in
                // onPostExecute.
                Collections.sort(PickImage_Activity.this.albums);
                cursor.close();
            }
            return "";
        }

        public void onPostExecute(String str) {
            // Runs on the main thread after the scan and shows the finished album list vertically.
            PickImage_Activity.this.folderList.setLayoutManager(new LinearLayoutManager(PickImage_Activity.this));
            PickImage_Activity.this.folderList.setAdapter(PickImage_Activity.this.folderAdapter);
        }
    }
}
