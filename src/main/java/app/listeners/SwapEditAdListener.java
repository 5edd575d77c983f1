/*
 * Fills the small native ad slot of Swap_oneEditImage_Activity. On load it swaps the temporary
 * banner layout for the container, inflates the small ad layout, adds the options view, copies the
 * ad's texts and registers the title and button as clickable; on error it hides the container and
 * the bottom banner area. It works directly on the activity's nativeBannerAd, nativeBannerLayout
 * and container fields.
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
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class SwapEditAdListener implements NativeAdListener {
    public final Swap_oneEditImage_Activity activity;

    public SwapEditAdListener(Swap_oneEditImage_Activity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Ad ad) {
        // These visibility changes run before the ad identity check, so a callback for any other
        // ad still reveals the container.
        activity.bannerTempLayout.setVisibility(View.GONE);
        activity.nativeBannerContainer.setVisibility(View.VISIBLE);
        // Only a callback for the activity's current nativeBannerAd fills the layout; a null or
        // different ad is ignored.
        if (activity.nativeBannerAd != null && activity.nativeBannerAd == ad) {
            // Inflated with attachToRoot false and then added, so each matching load appends
            // another child to the container.
            activity.nativeBannerLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ads_native_fb_small, activity.nativeBannerContainer, false);
            activity.nativeBannerContainer.addView(activity.nativeBannerLayout);

            AdIconView nativeAdIcon = activity.nativeBannerLayout.findViewById(R.id.native_ad_icon);
            LinearLayout adChoicesContainer = activity.nativeBannerLayout.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(activity, activity.nativeBannerAd, activity.nativeBannerContainer);
            adChoicesContainer.removeAllViews();
            // Index 0 puts the options view first in its cleared container.
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = activity.nativeBannerLayout.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = activity.nativeBannerLayout.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = activity.nativeBannerLayout.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = activity.nativeBannerLayout.findViewById(R.id.native_ad_call_to_action);

            // native_ad_title shows the advertiser name; this small layout sets no social-context
            // title.
            nativeAdTitle.setText(activity.nativeBannerAd.getAdvertiserName());
            nativeAdBody.setText(activity.nativeBannerAd.getAdBodyText());
            sponsoredLabel.setText(activity.nativeBannerAd.getSponsoredTranslation());
            nativeAdCallToAction.setVisibility(activity.nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(activity.nativeBannerAd.getAdCallToAction());

            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // This registration takes the layout, the icon view and the clickable views, with no
            // media view, unlike the big-ad listeners.
            activity.nativeBannerAd.registerViewForInteraction(activity.nativeBannerLayout, nativeAdIcon, clickableViews);
        }
    }

    public void onAdClicked(Ad ad) {
    }

    public void onLoggingImpression(Ad ad) {
    }

    public void onMediaDownloaded(Ad ad) {
    }

    public void onError(Ad ad, AdError adError) {
        activity.nativeBannerContainer.setVisibility(View.GONE);
        activity.bannerBottomContainer.setVisibility(View.GONE);
    }
}
