/*
 * Fills VideoPlay_Activity's large native ad slot in the same steps as the home-screen ad
 * listener: reveal the container, inflate the big ad layout into it, add the options view, fill
 * the texts and register the views; on error both the container and the bottom ad area are hidden.
 * The activity's nativeAd, bottomAdLayout and container fields are used directly.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.galrono.photovideomakerwithmusic.Activity.VideoPlay_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class VideoPlayAdListener implements com.facebook.ads.NativeAdListener {
    public final VideoPlay_Activity activity;

    public VideoPlayAdListener(VideoPlay_Activity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Ad ad) {
        // The placeholder is hidden before the check, so a stale or foreign ad callback still
        // shows the empty container.
        activity.tempBigAdLayout.setVisibility(View.GONE);
        activity.nativeAdContainer.setVisibility(View.VISIBLE);
        if (this.activity.nativeAd == null || this.activity.nativeAd != ad) {
            return;
        }

        // Unregistering clears any earlier binding before the new layout is registered below.
        activity.nativeAd.unregisterView();

        // attachToRoot is false so the returned view is the inflated layout, added by hand on the
        // next line; repeat loads add more children.
        activity.bottomAdLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb_big_ad, this.activity.nativeAdContainer, false);
        activity.nativeAdContainer.addView(activity.bottomAdLayout);

        AdIconView adIconView = activity.bottomAdLayout.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = activity.bottomAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, this.activity.nativeAd, this.activity.nativeAdContainer);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        TextView adUniversalName = activity.bottomAdLayout.findViewById(R.id.native_ad_title);
        TextView adBody = this.activity.bottomAdLayout.findViewById(R.id.native_ad_body);
        TextView adSocialContext = activity.bottomAdLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView adMedia = activity.bottomAdLayout.findViewById(R.id.native_ad_media);
        Button adCallToAction = activity.bottomAdLayout.findViewById(R.id.native_ad_call_to_action);
        TextView adTitleText = activity.bottomAdLayout.findViewById(R.id.nn_title);
        // nn_title takes the social context and native_ad_title the advertiser name.
        adTitleText.setText(this.activity.nativeAd.getAdSocialContext());
        adUniversalName.setText(this.activity.nativeAd.getAdvertiserName());
        adBody.setText(this.activity.nativeAd.getAdBodyText());
        adSocialContext.setText(this.activity.nativeAd.getSponsoredTranslation());
        // INVISIBLE keeps the button's space when the ad has no call to action, so the layout
        // stays the same size.
        adCallToAction.setVisibility(this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(this.activity.nativeAd.getAdCallToAction());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(adUniversalName);
        arrayList.add(adCallToAction);
        // Media and icon are passed separately; only the name and button go in the clickable list.
        activity.nativeAd.registerViewForInteraction(activity.bottomAdLayout, adMedia, adIconView, arrayList);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        activity.nativeAdContainer.setVisibility(View.GONE);
        activity.adBottomContainer.setVisibility(View.GONE);

    }
}
