/*
 * Fills the progress screen's large native ad slot when a NativeAd loads, and collapses the slot
 * on error. onAdLoaded hides the progress view and shows the container. For the activity's current
 * ad it inflates ads_native_fb_big_ad and binds the social context, advertiser name, body,
 * sponsored label and call to action. It then registers the layout with a MediaView and an icon
 * view. The ad and views are fields of Progress_Activity_acty read at callback time.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class ProgressNativeAdListener implements NativeAdListener {
    public final Progress_Activity_acty activity;

    public ProgressNativeAdListener(Progress_Activity_acty activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // These visibility changes run before the ad check, so they apply even when the callback
        // is then ignored.
        this.activity.adProgress.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
        NativeAd nativeAd = this.activity.nativeAd;
        // Stops for a null ad field or for a callback about an ad other than the one the activity
        // holds.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Releases any earlier view registration of this ad before it is registered again below.
        nativeAd.unregisterView();
        // attachToRoot is false, so the container's params are used, and the view is added on the
        // next line.
        this.activity.adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb_big_ad, this.activity.adContainer, false);
        this.activity.adContainer.addView(this.activity.adView);
        AdIconView adIconView = this.activity.adView.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = this.activity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, this.activity.adContainer);
        // Emptied first so exactly one options view sits in the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = this.activity.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = this.activity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.activity.adView.findViewById(R.id.native_ad_sponsored_label);
        // This MediaView is passed to registerViewForInteraction so the ad's main media renders in
        // it.
        MediaView mediaView = this.activity.adView.findViewById(R.id.native_ad_media);
        Button nativeAdCallToAction = this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        ((TextView) this.activity.adView.findViewById(R.id.nn_title)).setText(nativeAd.getAdSocialContext());
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Without a call to action the button is INVISIBLE, so it keeps its space and the layout
        // does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Only the title and the button are clickable; the body, label and media are not added
        // here.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(this.activity.adView, mediaView, adIconView, clickableViews);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // An error hides both the container and its placeholder.
        this.activity.adContainer.setVisibility(View.GONE);
        this.activity.adPlaceholder.setVisibility(View.GONE);
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
    }
}
