/*
 * Fills in a native banner ad for Music_Activity from Audience Network callbacks. When an ad
 * loads, the placeholder layout is hidden and the ad container is shown. If the loaded ad is the
 * activity's own bannerAd, inflateAd builds the ad row from the ads_native_fb_small layout, binds
 * the advertiser's text and registers the row for interaction. On an error, both the ad container
 * and the bottom ad area are hidden. The click, impression and media callbacks do nothing.
 */
package app.audio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;
import java.util.List;

public class MusicAdListener implements NativeAdListener {

    public final Music_Activity activity;

    public MusicAdListener(Music_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.tempLayout.setVisibility(View.GONE);
        // The container is made visible before the ad is checked, so it shows even when the loaded
        // ad is not bannerAd.
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        // Handle the successful loading of an ad
        if (activity.bannerAd != null && activity.bannerAd == ad) {
            inflateAd(activity.bannerAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.adsBottom.setVisibility(View.GONE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Inflate the ad view from the layout
        activity.linearContainer = (LinearLayout) LayoutInflater.from(activity).inflate( R.layout.ads_native_fb_small, activity.nativeAdContainer, false);
        // The row is inflated with attachToRoot false, so it is added here explicitly and kept in
        // linearContainer for the lookups below.
        activity.nativeAdContainer.addView(activity.linearContainer);

        // Add the AdOptionsView
        AdIconView adIconView =  activity.linearContainer.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = activity.linearContainer.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd, activity.nativeAdContainer);
        // Clearing first leaves exactly one options view, at index 0, in the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = activity.linearContainer.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = activity.linearContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = activity.linearContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = activity.linearContainer.findViewById(R.id.native_ad_call_to_action);

        // Set the text.
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Show the call-to-action button only when the ad has a message for your user to drive action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The label text is set even when the button is INVISIBLE, which still keeps its space in
        // the row.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());

        // Create the clickable view list
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable views; the icon
        // goes to registerViewForInteraction as its own argument.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the ad view to the native ad instance.
        nativeBannerAd.registerViewForInteraction(activity.linearContainer, adIconView, clickableViews);
    }
}
