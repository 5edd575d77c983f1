package app.music.core.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

/**
 * The picker's native banner: shown when an ad loads, its area hidden when none comes.
 */
public class NativeBannerAdListener implements NativeAdListener {
    public final GalleryPhoto_Activity activity;

    public NativeBannerAdListener(GalleryPhoto_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.activity.tempLayout.setVisibility(8);
        this.activity.nativeAdContainer.setVisibility(0);
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        this.activity.bannerContainer = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb_small, this.activity.nativeAdContainer, false);
        this.activity.nativeAdContainer.addView(this.activity.bannerContainer);
        AdIconView adIconView = (AdIconView) this.activity.bannerContainer.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = (LinearLayout) this.activity.bannerContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeBannerAd, this.activity.nativeAdContainer);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        TextView textView = (TextView) this.activity.bannerContainer.findViewById(R.id.native_ad_title);
        TextView textView2 = (TextView) this.activity.bannerContainer.findViewById(R.id.native_ad_body);
        TextView textView3 = (TextView) this.activity.bannerContainer.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) this.activity.bannerContainer.findViewById(R.id.native_ad_call_to_action);
        textView.setText(nativeBannerAd.getAdvertiserName());
        textView2.setText(nativeBannerAd.getAdBodyText());
        textView3.setText(nativeBannerAd.getSponsoredTranslation());
        button.setVisibility(nativeBannerAd.hasCallToAction() ? 0 : 4);
        button.setText(nativeBannerAd.getAdCallToAction());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        nativeBannerAd.registerViewForInteraction(this.activity.bannerContainer, adIconView, arrayList);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.nativeAdContainer.setVisibility(8);
        this.activity.bottomAdsLayout.setVisibility(8);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
