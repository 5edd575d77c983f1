/*
 * Screen for designing a start frame and an end frame that bracket the user's selected images in a
 * video. A two-page pager cannot be swiped and holds one fragment per frame. The start and end
 * buttons switch pages and set tabIndex, which decides whose editor the camera, gallery, text and
 * sticker tools drive. Tool highlighting lives in static views that the static highlightEditTab
 * updates. updateVideoFrames rebuilds the app's selected image list as start frame, images, end
 * frame, and uses MyApp flags so a later pass first strips the frames it added earlier.
 */
package com.galrono.photovideomakerwithmusic.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.listeners.ContinueAfterAdTask;
import app.listeners.EndFrameFragment;
import app.listeners.TitleInterstitialListener;
import app.listeners.SaveFramesTask;
import app.listeners.ShowAdsClickListener;
import app.listeners.ShowInterstitialTask;
import app.listeners.SmallNativeAdListener;
import app.model.image.ImageData;
import app.ui.UiUtils;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;
import com.galrono.photovideomakerwithmusic.view.Scrollable_ViewPager;

import java.io.File;
import java.util.ArrayList;

public class AddStartEndbbb_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static so the static highlightEditTab can reach them; they are assigned only in onCreate's
     * storage-permission branch, so highlightEditTab relies on that branch having run.
     */
    public static LinearLayout cameraLayout;
    public static LinearLayout galleryLayout;
    public static LinearLayout stickerLayout;
    public static LinearLayout textLayout;
    public static TextView cameraLabel;
    public static TextView galleryLabel;
    public static TextView textLabel;
    public static TextView stickerLabel;

    /**
     * Decides in showInterstitialForRemoveAds between starting the background task at once and
     * showing the waiting dialog; it starts false and nothing in this class sets it.
     */
    public boolean isInterstitialReady = false;

    /**
     * Holds the index passed to showInterstitialForRemoveAds when it had to wait for the
     * interstitial.
     */
    public int pendingIndex = 0;
    public TabPagerAdapter pagerAdapter;
    public FrameLayout adPlaceholder, tempLayout;

    public NativeAdLayout nativeBanner;
    public LinearLayout bannerLayout;
    public RelativeLayout adsBottom;
    public AlertDialog alertDialog;

    public InterstitialAd interstitialAd;
    public NativeBannerAd nativeBannerAd;

    /**
     * isFromPreview comes from the ISFROMPREVIEW extra in onCreate and makes updateVideoFrames
     * finish VideoPreview_Activity.instance.
     */
    public static boolean isFromPreview,
            isEditorOpen, isExportPending, isMediaReady = false;
    public MyApp app;
    public static int lastTabIndex = 0;
    /**
     * Set when a start or end frame is picked.
     */
    public static boolean frameChanged;
    public TextView btnDone;
    public Scrollable_ViewPager vpPager;
    /**
     * 0 means the start page and 1 the end page; set only by the rv_start and rv_end clicks, and
     * any other value makes tool clicks fall to their empty default branches.
     */
    public int tabIndex = 0;
    public Toolbar toolbar;

    /**
     * Either starts the background task right away or records i, shows a dialog and posts
     * ShowInterstitialTask with the same activity and i. The no-argument Handler binds to the
     * calling thread's looper, so this must be called on a looper thread such as the main thread.
     */
    public static void showInterstitialForRemoveAds(AddStartEndbbb_Activity activity, int i, View view) {

        Log.e(">>>>_-ooo-----", "showINterFbANdMakeINter------i=." + i);
        Log.e("hhhhhhh", "---show ads0-2--");

        if (activity.isInterstitialReady) {
            activity.startBackgroundTask();
        } else {
            activity.pendingIndex = i;

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            // Inflated with attachToRoot false, so the content view only supplies layout
            // parameters and the dialog builder hosts the view.
            View dialogView = LayoutInflater.from(view.getContext()).inflate(R.layout.activity_dilogact, viewGroup, false);
            builder.setView(dialogView);
            // Kept in a field so that other code can reach the dialog after it is shown.
            activity.alertDialog = builder.create();
            activity.alertDialog.show();

            // The task runs 3200 ms later on the same looper.
            new Handler().postDelayed(new ShowInterstitialTask(activity, i), 3200);
        }
    }

    /**
     * Each call starts a new plain thread, so SaveFramesTask runs off the UI thread.
     */
    public final void startBackgroundTask() {
        Log.e("hhhhhhh", "---next B call--");
        Thread thread = new Thread(new SaveFramesTask(AddStartEndbbb_Activity.this));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Logs stack entries 1 to 4, which requires at least five frames on the current stack.
        StackTraceElement[] stacktrace = Thread.currentThread().getStackTrace();

        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", i + " : " + stacktrace[i].toString());
        }
        setContentView(R.layout.activity_title);
        Log.e(">>>>_-ooo-----", ">>>>>ooooo--Interstitial called-------.");
        // The interstitial is created and starts loading before the permission check, so it loads
        // in both branches; loadAd returns before the ad arrives and TitleInterstitialListener
        // receives the result.
        interstitialAd = new InterstitialAd(AddStartEndbbb_Activity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new TitleInterstitialListener(AddStartEndbbb_Activity.this));
        interstitialAd.loadAd();

        // Without storage permission the user is sent to Home_Screen with CLEAR_TOP, and none of
        // this screen's views or listeners are bound.
        if (UiUtils.hasStoragePermission(this)) {


        /////////ads show/////
            adPlaceholder = findViewById(R.id.fl_adplaceholder);
            tempLayout = findViewById(R.id.lytTemp);


            nativeBanner = findViewById(R.id.native_ad_container);
            adsBottom = findViewById(R.id.ads_bottom);


            final ConnectivityManager manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when no network is active, which is handled like a
            // disconnected network: the ad bar is hidden and no native banner is requested.
            final NetworkInfo netInfo = manager.getActiveNetworkInfo();

            if (netInfo != null && netInfo.isConnected()) {
                adsBottom.setVisibility(View.VISIBLE);

                nativeBannerAd = new NativeBannerAd(AddStartEndbbb_Activity.this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
                nativeBannerAd.setAdListener(new SmallNativeAdListener(AddStartEndbbb_Activity.this));
                nativeBannerAd.loadAd();
            } else {
                adsBottom.setVisibility(View.GONE);
            }


            vpPager = findViewById(R.id.vpPager);
            toolbar = findViewById(R.id.toolbar);
            btnDone = findViewById(R.id.btnDone);
            // The done button's click goes to ShowAdsClickListener, which is given this activity.
            btnDone.setOnClickListener(new ShowAdsClickListener(AddStartEndbbb_Activity.this));

            // The launching intent must carry extras; when the ISFROMPREVIEW key is absent,
            // getBoolean returns false.
            isFromPreview = getIntent().getExtras().getBoolean("ISFROMPREVIEW");

            Log.e("llll.....", "nextCall..........MyApp.isStoryAdded....." + MyApp.isStoryAdded);
            Log.e("llll.....", "nextCall..........MyApp.isStartRemoved....." + MyApp.isStartRemoved);
            Log.e("llll.....", "nextCall..........MyApp.isLastRemoved....." + MyApp.isLastRemoved);

            // When frames were added in an earlier pass, the removed flags are recomputed from the
            // frame files on disk. A flag that ends up true makes updateVideoFrames skip removing
            // that end of the list.
            if (MyApp.isStoryAdded) {

                MyApp.isClearStory = false;
                MyApp.isStartCreated = false;

                // a missing start or end frame counts as already removed
                if (Splash_Screen.SplashFragment.framePath != null) {
                    MyApp.isStartRemoved = !(new File(Splash_Screen.SplashFragment.framePath)).exists();
                } else {
                    MyApp.isStartRemoved = true;
                }

                if (EndFrameFragment.framePath != null) {
                    MyApp.isLastRemoved = !(new File(EndFrameFragment.framePath)).exists();
                } else {
                    MyApp.isLastRemoved = true;
                }


            }

            setSupportActionBar(toolbar);
            // updateVideoFrames and onOptionsItemSelected use this app reference.
            this.app = MyApp.instance;
            // With scrolling off, pages change only through the rv_start and rv_end buttons.
            this.vpPager.setCanScroll(false);
            this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager());
            this.vpPager.setAdapter(this.pagerAdapter);
            galleryLayout = this.findViewById(R.id.imgEditGallery);
            cameraLayout = this.findViewById(R.id.imgEditCamera);
            textLayout = this.findViewById(R.id.imgEditText);
            stickerLayout = this.findViewById(R.id.imgEditSticker);
            // The initial state matches what highlightEditTab(R.id.imgEditGallery) produces: the
            // gallery tab selected with #7B1DFB and the other labels #A39CAC.
            galleryLayout.setSelected(true);
            cameraLabel = this.findViewById(R.id.tv_EditCamera);
            galleryLabel = this.findViewById(R.id.tv_EditGallery);
            textLabel = this.findViewById(R.id.tv_EditText);
            stickerLabel = this.findViewById(R.id.tv_EditSticker);
            galleryLabel.setTextColor(Color.parseColor("#7B1DFB"));
            cameraLabel.setTextColor(Color.parseColor("#A39CAC"));
            textLabel.setTextColor(Color.parseColor("#A39CAC"));
            stickerLabel.setTextColor(Color.parseColor("#A39CAC"));
            // This activity handles clicks for the start and end buttons and all four tool tabs
            // through onClick.
            this.findViewById(R.id.rv_start).setOnClickListener(this);
            this.findViewById(R.id.rv_end).setOnClickListener(this);
            this.findViewById(R.id.imgEditCamera).setOnClickListener(this);
            galleryLayout.setOnClickListener(this);
            this.findViewById(R.id.imgEditText).setOnClickListener(this);
            this.findViewById(R.id.imgEditSticker).setOnClickListener(this);
        } else {

            Intent intent = new Intent(AddStartEndbbb_Activity.this, Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Log.e("hhhhhhh", "--call-mathod-load ads--");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The flag is set before going back, so the up button takes the same path as back;
            // updateVideoFrames clears it again.
            app.isHomePressed = true;
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open edit panel, checking the start page before the end page. Only
        // when neither is visible does the screen go back.
        if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
            UiUtils.hideWithAnimation(this, Splash_Screen.SplashFragment.editPanel);
            // After the start page's panel closes, the tab highlight is recomputed from that
            // page's editor panel state.
            selectGalleryTab();
        } else if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
            UiUtils.hideWithAnimation(this, EndFrameFragment.editPanel);
            selectGalleryTabForEnd();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Either way, the start page's editor is switched to the gallery tool; only the tab highlight
     * depends on the panel visibility.
     */
    public final void selectGalleryTab() {
        // With the panel not shown, the gallery tab is highlighted; otherwise every tab is cleared.
        if (Splash_Screen.SplashFragment.editor.getPanelVisibility() == View.INVISIBLE || Splash_Screen.SplashFragment.editor.getPanelVisibility() == View.GONE) {
            Splash_Screen.SplashFragment.editor.selectTool(R.id.imgEditGallery);
            highlightEditTab(R.id.imgEditGallery);
            return;
        }
        Splash_Screen.SplashFragment.editor.selectTool(R.id.imgEditGallery);
        highlightEditTab(0);
    }

    /**
     * Mirror of selectGalleryTab for the end page's editor.
     */
    public final void selectGalleryTabForEnd() {
        if (EndFrameFragment.editor.getPanelVisibility() == View.INVISIBLE || EndFrameFragment.editor.getPanelVisibility() == View.GONE) {
            EndFrameFragment.editor.selectTool(R.id.imgEditGallery);
            highlightEditTab(R.id.imgEditGallery);
            return;
        }
        EndFrameFragment.editor.selectTool(R.id.imgEditGallery);
        highlightEditTab(0);
    }

    // 0 clears the highlight of every tab
    public static void highlightEditTab(int selected) {
        // Every tab is reset to unselected and #A39CAC first, so at most one tab ends up
        // highlighted; an id that matches none of the four leaves them all cleared.
        galleryLayout.setSelected(false);
        cameraLayout.setSelected(false);
        textLayout.setSelected(false);
        stickerLayout.setSelected(false);
        galleryLabel.setTextColor(Color.parseColor("#A39CAC"));
        cameraLabel.setTextColor(Color.parseColor("#A39CAC"));
        textLabel.setTextColor(Color.parseColor("#A39CAC"));
        stickerLabel.setTextColor(Color.parseColor("#A39CAC"));
        if (selected == R.id.imgEditCamera) {
            cameraLayout.setSelected(true);
            // invalidate makes the newly selected layout redraw with its selected state.
            cameraLayout.invalidate();
            cameraLabel.setTextColor(Color.parseColor("#7B1DFB"));
        } else if (selected == R.id.imgEditGallery) {
            galleryLayout.setSelected(true);
            galleryLayout.invalidate();
            galleryLabel.setTextColor(Color.parseColor("#7B1DFB"));
        } else if (selected == R.id.imgEditText) {
            textLayout.setSelected(true);
            textLayout.invalidate();
            textLabel.setTextColor(Color.parseColor("#7B1DFB"));
        } else if (selected == R.id.imgEditSticker) {
            stickerLayout.setSelected(true);
            stickerLayout.invalidate();
            stickerLabel.setTextColor(Color.parseColor("#7B1DFB"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A sticker click goes straight to the current page's editor; it changes no highlight and
        // closes no panel.
        if (id != R.id.imgEditSticker) {
            switch (id) {
                case R.id.imgEditCamera:
                    // Camera clears every highlight and closes whichever panel is visible,
                    // checking the start page first, before opening the camera on the current
                    // page's editor.
                    highlightEditTab(0);
                    if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, Splash_Screen.SplashFragment.editPanel);
                    } else if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, EndFrameFragment.editPanel);
                    }
                    switch (tabIndex) {
                        case 0:
                            Splash_Screen.SplashFragment.editor.openCamera();
                            Splash_Screen.SplashFragment.editor.selectTool(R.id.imgEditCamera);
                            return;
                        case 1:
                            EndFrameFragment.editor.openCamera();
                            EndFrameFragment.editor.selectTool(R.id.imgEditCamera);
                            return;
                        default:
                            return;
                    }
                case R.id.imgEditGallery:
                    // Gallery closes any visible panel and then leaves the highlight to
                    // selectGalleryTab or selectGalleryTabForEnd, which read the editor's panel
                    // state.
                    if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, Splash_Screen.SplashFragment.editPanel);
                    } else if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, EndFrameFragment.editPanel);
                    }
                    switch (tabIndex) {
                        case 0:
                            selectGalleryTab();
                            return;
                        case 1:
                            selectGalleryTabForEnd();
                            return;
                        default:
                            return;
                    }
                case R.id.imgEditText:
                    if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, Splash_Screen.SplashFragment.editPanel);
                    } else if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
                        UiUtils.hideWithAnimation(AddStartEndbbb_Activity.this, EndFrameFragment.editPanel);
                    }
                    // Text highlights the text tab only after a visible panel has been closed,
                    // then opens text editing on the current page.
                    highlightEditTab(R.id.imgEditText);
                    switch (tabIndex) {
                        case 0:
                            Splash_Screen.SplashFragment.editor.openText();
                            return;
                        case 1:
                            EndFrameFragment.editor.openText();
                            return;
                        default:
                            return;
                    }
                case R.id.rv_end:
                    // Swaps the tab backgrounds and moves the pager to page 1. With tabIndex just
                    // set to 1, control passes the start-page branch and resets the end page.
                    findViewById(R.id.tv_start).setBackgroundResource(R.drawable.btntaboff);
                    findViewById(R.id.tv_end).setBackgroundResource(R.drawable.btntabon);
                    vpPager.setCurrentItem(1);
                    tabIndex = 1;
                    highlightEditTab(R.id.imgEditGallery);
                    if (tabIndex == 0) {
                        if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
                            Splash_Screen.SplashFragment.editPanel.setVisibility(View.GONE);
                        }
                        Splash_Screen.SplashFragment.editor.selectTool(0);
                        return;
                    }
                    // The panel is hidden without animation, and selectTool(0) leaves no tool
                    // chosen.
                    if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
                        EndFrameFragment.editPanel.setVisibility(View.GONE);
                    }
                    EndFrameFragment.editor.selectTool(0);
                    return;
                case R.id.rv_start:
                    // Moves to page 0 and sets tabIndex to 0, so the start-page branch hides that
                    // page's panel without animation, clears its tool with selectTool(0) and
                    // returns before the end-page lines.
                    findViewById(R.id.tv_start).setBackgroundResource(R.drawable.btntabon);
                    findViewById(R.id.tv_end).setBackgroundResource(R.drawable.btntaboff);
                    vpPager.setCurrentItem(0);
                    tabIndex = 0;
                    highlightEditTab(R.id.imgEditGallery);
                    if (tabIndex == 0) {
                        if (Splash_Screen.SplashFragment.editPanel.getVisibility() == View.VISIBLE) {
                            Splash_Screen.SplashFragment.editPanel.setVisibility(View.GONE);
                        }
                        Splash_Screen.SplashFragment.editor.selectTool(0);
                        return;
                    }
                    if (EndFrameFragment.editPanel.getVisibility() == View.VISIBLE) {
                        EndFrameFragment.editPanel.setVisibility(View.GONE);
                    }
                    EndFrameFragment.editor.selectTool(0);
                    return;
                default:
                    return;
            }
        } else {
            switch (tabIndex) {
                case 0:
                    Splash_Screen.SplashFragment.editor.openSticker();
                    return;
                case 1:
                    EndFrameFragment.editor.openSticker();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * The list must end up as start frame, the selected images, then end frame. Both fragments'
     * framePath must be non-null, since new File rejects null.
     */
    public void updateVideoFrames() {

        Log.e("llll.....", "nextCall..........updateVideoFramesNew.....");
        Log.e("llll.....", "nextCall..........MyApp.isStoryAdded....." + MyApp.isStoryAdded);
        Log.e("llll.....", "nextCall..........MyApp.isStartRemoved....." + MyApp.isStartRemoved);
        Log.e("llll.....", "nextCall..........MyApp.isLastRemoved....." + MyApp.isLastRemoved);

        ArrayList<ImageData> tempImageList = new ArrayList<>();


        // drop the previously added start and end frames before adding the new ones
        if (MyApp.isStoryAdded) {


            // Only frames still in the list are removed. The start frame goes first, so the last
            // index is read after the list has shrunk: for [S,a,b,E], removeImage(0) leaves [S
            // dropped: a,b,E], then size-1 = 2 points at E.
            if (MyApp.isStartRemoved || MyApp.isLastRemoved) {

                if (!MyApp.isStartRemoved)
                    app.removeImage(0);

                MyApp.isStartRemoved = true;

                if (!MyApp.isLastRemoved)
                    app.removeImage(app.selectedImages.size() - 1);

                MyApp.isLastRemoved = true;
                MyApp.isStoryAdded = false;

            } else {

                // Both frames are present here, so index 0 is removed, then the new last index;
                // [S,a,b,E] becomes [a,b].
                app.removeImage(0);
                MyApp.isStartRemoved = true;
                app.removeImage(app.selectedImages.size() - 1);
                MyApp.isLastRemoved = true;
                MyApp.isStoryAdded = false;

            }

        }

        Log.e("llll.....", "nextCall...111111.......updateVideoFramesNew.....");

        ImageData videoFrameStart = new ImageData();
        ImageData videoFrameEnd = new ImageData();

        videoFrameStart.imagePath = new File(Splash_Screen.SplashFragment.framePath).getAbsolutePath();

        // With selected images [a,b], the temporary list becomes [S,a,b,E].
        tempImageList.add(videoFrameStart);

        tempImageList.addAll(app.selectedImages);

        videoFrameEnd.imagePath = new File(EndFrameFragment.framePath).getAbsolutePath();
        tempImageList.add(videoFrameEnd);

        // removeAll of the list itself empties it in place, so the same list object, and every
        // holder of a reference to it, sees the rebuilt order.
        app.selectedImages.removeAll(app.selectedImages);
        app.selectedImages.addAll(tempImageList);

        // Marks the frames as present, so the next call strips them before adding new ones.
        MyApp.isStoryAdded = true;
        app.isHomePressed = false;

        Log.e("llll......", ".........isFromPreview ::: " + isFromPreview);

        if (isFromPreview) {
            VideoPreview_Activity.instance.finish();
        }

        // ContinueAfterAdTask is run on the UI thread whichever thread called this method.
        runOnUiThread(new ContinueAfterAdTask(AddStartEndbbb_Activity.this));

    }

    /**
     * Page 0 is the start-frame fragment and page 1 the end-frame fragment; the activity reaches
     * their static editPanel and editor fields directly. FragmentPagerAdapter calls getItem only
     * when no fragment exists yet for a position, so each call here creates a fresh instance.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new Splash_Screen.SplashFragment() : new EndFrameFragment();
        }
    }

}
