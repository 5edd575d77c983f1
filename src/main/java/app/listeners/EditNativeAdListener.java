/*
 * Fills the photo-edit screen's small native ad slot when a NativeBannerAd finishes loading, and
 * hides the slot when loading fails. onAdLoaded swaps the progress view for the container and
 * inflates ads_native_fb_small into it. It then binds the advertiser name, body text, sponsored
 * label and call to action, and registers the layout for clicks. The ad and all views are fields
 * of EditPhoto_Activity_cba read at callback time, so they must be set before the callbacks
 * arrive.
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
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class EditNativeAdListener implements NativeAdListener {
    public final EditPhoto_Activity_cba activity;

    public EditNativeAdListener(EditPhoto_Activity_cba activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // The progress view is hidden and the container shown before the ad check, so these two
        // steps happen even for an ad that is then skipped.
        this.activity.adProgress.setVisibility(View.GONE);
        this.activity.adContainer.setVisibility(View.VISIBLE);
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        // Only the banner ad the activity currently holds is bound; a null field or a callback for
        // some other ad stops here.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated with attachToRoot false so the container's layout params apply, then added
        // explicitly on the next line.
        this.activity.adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb_small, this.activity.adContainer, false);
        this.activity.adContainer.addView(this.activity.adView);
        AdIconView adIconView = this.activity.adView.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = this.activity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeBannerAd, this.activity.adContainer);
        // Cleared first so the options view is the only child of the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = this.activity.adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = this.activity.adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.activity.adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // A button without a call to action is INVISIBLE rather than GONE, so it keeps its space.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Only the title and the call-to-action button react to taps; the body and sponsored label
        // are left out.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.activity.adView, adIconView, clickableViews);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // On failure, both the container and its placeholder are removed from the layout with
        // GONE.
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
