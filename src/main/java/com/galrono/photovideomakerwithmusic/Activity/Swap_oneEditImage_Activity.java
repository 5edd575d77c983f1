package com.galrono.photovideomakerwithmusic.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageAdapter;
import app.adapters.ImageAdapterListener;
import app.listeners.AddTitleClickListener;
import app.listeners.EndFrameFragment;
import app.listeners.SwapEditAdListener;
import app.model.image.ImageData;
import app.ui.ItemMoveCallback;
import app.ui.ItemMoveListener;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

/**
 * Arranges the picked photos: drag to reorder, remove, edit one, add more; Next goes on to the
 * title screen, or back to the preview that opened this screen (extra ISFROMPREVIEW).
 */
public class Swap_oneEditImage_Activity extends AppCompatActivity implements ItemMoveListener {
    public static final int REQUEST_EDIT = 1111, REQUEST_ADD = 1112;
    /**
     * Set while the project makes its first pass to the preview; the music screens then open the
     * preview instead of returning to it.
     */
    public static boolean firstOpen;
    /**
     * Shows the edit button on every photo.
     */
    public static boolean isEditEnabled;

    public boolean isFromPreview;
    public View transitionView, bannerBottomContainer, bannerTempLayout;
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerContainer;
    public LinearLayout nativeBannerLayout;
    public MyApp application;
    public ImageAdapter adapter;

    /**
     * The grid adapter's listener: the remove button checks that the grid belongs to this screen.
     */
    public class SwapListener implements ImageAdapterListener<Object> {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_arrange_swap);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        application = MyApp.instance;
        isFromPreview = getIntent().getBooleanExtra("ISFROMPREVIEW", false);
        isEditEnabled = true;
        if (!isFromPreview) {
            firstOpen = true;
        }

        RecyclerView recyclerView = findViewById(R.id.rvArrange);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(this);
        adapter.listener = new SwapListener();
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemMoveCallback(this)).attachToRecyclerView(recyclerView);

        transitionView = findViewById(R.id.btnNext);
        transitionView.setOnClickListener(new AddTitleClickListener(this));
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker adds to the selection and answers RESULT_OK instead of opening this
                // screen again. While the end title is last, new photos go before it.
                MyApp.keepLastItem = MyApp.isStoryAdded && application.selectedImages.get(application.selectedImages.size() - 1).imagePath.equals(EndFrameFragment.framePath);
                startActivityForResult(new Intent(Swap_oneEditImage_Activity.this, GalleryPhoto_Activity.class)
                        .putExtra("extra_from_preview", true), REQUEST_ADD);
            }
        });

        bannerBottomContainer = findViewById(R.id.ads_bottom);
        bannerTempLayout = findViewById(R.id.lytTemp);
        nativeBannerContainer = findViewById(R.id.native_ad_container);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            bannerBottomContainer.setVisibility(View.VISIBLE);
            nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            nativeBannerAd.setAdListener(new SwapEditAdListener(this));
            nativeBannerAd.loadAd();
        } else {
            bannerBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A dragged photo passed over another: it moves to that place in the video's order.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        ImageData imageData = application.selectedImages.remove(fromPosition);
        application.selectedImages.add(toPosition, imageData);
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * An edited photo or added photos are shown once the editor or the picker answers OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_EDIT || requestCode == REQUEST_ADD)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Back to the picker drops the photos, since the picker still holds its choice and delivers it
     * again.
     */
    @Override
    public void onBackPressed() {
        if (!isFromPreview) {
            application.resetData();
        }
        super.onBackPressed();
    }
}
