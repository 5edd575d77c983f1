/*
 * Fills Home_Screen's large native ad slot: on load it inflates the big ad layout into the
 * container, adds the options view, copies the ad's texts and registers the views for clicks; on
 * error it hides the container and the bottom ad area. It works directly on the screen's nativeAd,
 * nativeAdView and container fields.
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
import com.facebook.ads.NativeAdListener;
import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class HomeNativeAdListener implements NativeAdListener {
    public final Home_Screen screen;

    public HomeNativeAdListener(Home_Screen screen) {
        this.screen = screen;
    }

    public void onAdLoaded(Ad ad) {
        // The placeholder is swapped out before the check below, so even a callback for a
        // different ad hides it.
        this.screen.bigAdTempLayout.setVisibility(View.GONE);
        this.screen.nativeAdContainer.setVisibility(View.VISIBLE);
        if (this.screen.nativeAd == null || this.screen.nativeAd != ad) {
            return;
        }
        // Drops any earlier view registration so the ad is tied only to the layout inflated below.
        this.screen.nativeAd.unregisterView();

        // attachToRoot is false so the inflate returns the layout itself, which is then added by
        // hand; each matching load appends a new child to the container.
        this.screen.nativeAdView = (LinearLayout) LayoutInflater.from(screen).inflate(R.layout.ads_native_fb_big_ad, this.screen.nativeAdContainer, false);
        this.screen.nativeAdContainer.addView(this.screen.nativeAdView);

        // Add the AdOptionsView
        AdIconView adIconView = this.screen.nativeAdView.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = this.screen.nativeAdView.findViewById(R.id.ad_choices_container);

        AdOptionsView adOptionsView = new AdOptionsView(this.screen, this.screen.nativeAd, this.screen.nativeAdContainer);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);

        TextView adUniversalName = this.screen.nativeAdView.findViewById(R.id.native_ad_title);
        TextView adBody = this.screen.nativeAdView.findViewById(R.id.native_ad_body);
        TextView adSocialContext = this.screen.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView adMedia = this.screen.nativeAdView.findViewById(R.id.native_ad_media);
        Button adCallToAction = this.screen.nativeAdView.findViewById(R.id.native_ad_call_to_action);

        TextView adTitleText = this.screen.nativeAdView.findViewById(R.id.nn_title);
        // nn_title receives the social context, while native_ad_title receives the advertiser
        // name.
        adTitleText.setText(this.screen.nativeAd.getAdSocialContext());
        adUniversalName.setText(this.screen.nativeAd.getAdvertiserName());
        adBody.setText(this.screen.nativeAd.getAdBodyText());
        adSocialContext.setText(this.screen.nativeAd.getSponsoredTranslation());

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        adCallToAction.setVisibility(this.screen.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adCallToAction.setText(this.screen.nativeAd.getAdCallToAction());

        // Only the advertiser name and the button go in the clickable list; media and icon views
        // are handed over separately.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(adUniversalName);
        arrayList.add(adCallToAction);

        this.screen.nativeAd.registerViewForInteraction(this.screen.nativeAdView, adMedia, adIconView, arrayList);
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        this.screen.nativeAdContainer.setVisibility(View.GONE);
        this.screen.bigAdBottom.setVisibility(View.GONE);
    }
}
