/*
 * Fills the bottom native banner of AddStartEndbbb_Activity when its NativeBannerAd loads, and
 * removes the banner area on error. onAdLoaded hides tempLayout and shows nativeBanner. For the
 * activity's current ad it inflates ads_native_fb_small and binds the name, body, sponsored label
 * and call to action. It then registers the layout for clicks with an icon view. The ad and every
 * view come from activity fields read at callback time.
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
import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class SmallNativeAdListener implements NativeAdListener {
    public final AddStartEndbbb_Activity activity;

    public SmallNativeAdListener(AddStartEndbbb_Activity activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // Done before the ad check, so the placeholder is hidden and the banner shown even when
        // the callback is then ignored.
        this.activity.tempLayout.setVisibility(View.GONE);
        this.activity.nativeBanner.setVisibility(View.VISIBLE);
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        // A null ad field or a callback for a different ad ends here without binding.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        // Inflated detached so nativeBanner's layout params apply, then attached by the next line.
        this.activity.bannerLayout = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.ads_native_fb_small, this.activity.nativeBanner, false);
        this.activity.nativeBanner.addView(this.activity.bannerLayout);
        AdIconView adIconView = this.activity.bannerLayout.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = this.activity.bannerLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeBannerAd, this.activity.nativeBanner);
        // Cleared so the new options view is the only child of the choices container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = this.activity.bannerLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = this.activity.bannerLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = this.activity.bannerLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = this.activity.bannerLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdBody.setText(nativeBannerAd.getAdBodyText());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // INVISIBLE rather than GONE keeps the button's space when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // Taps register only on the title and the button.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(this.activity.bannerLayout, adIconView, clickableViews);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // Both the banner and adsBottom collapse with GONE, freeing their space.
        this.activity.nativeBanner.setVisibility(View.GONE);
        this.activity.adsBottom.setVisibility(View.GONE);
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
    }
}
