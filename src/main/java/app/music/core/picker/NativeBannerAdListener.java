/*
 * Fills a picker's native banner area when its ad loads, and hides that area when the load fails.
 * The constructor keeps the context, ad and views. The GalleryPhoto_Activity form reads them from
 * the activity's fields, so those fields must be set first. onAdLoaded swaps the temp layout for
 * the ad container and then binds the ad only if it is the ad given here. Binding inflates
 * ads_native_fb_small, fills advertiser name, body, sponsored label and call to action, and
 * registers the view for interaction. onError hides the container and the bottom bar.
 */
package app.music.core.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.galrono.photovideomakerwithmusic.Photopicker.GalleryPhoto_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

/**
 * A picker's native banner: shown when an ad loads, its area hidden when none comes. The views are
 * taken when the listener is made, just after the screen found them and made the ad.
 */
public class NativeBannerAdListener implements NativeAdListener {
    public final Context context;
    public final NativeBannerAd nativeBannerAd;
    public final NativeAdLayout nativeAdContainer;
    public final View tempLayout, bottomAdsLayout;

    public NativeBannerAdListener(GalleryPhoto_Activity activity) {
        this(activity, activity.nativeBannerAd, activity.nativeAdContainer, activity.tempLayout, activity.bottomAdsLayout);
    }

    public NativeBannerAdListener(Context context, NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdContainer,
                                  View tempLayout, View bottomAdsLayout) {
        this.context = context;
        this.nativeBannerAd = nativeBannerAd;
        this.nativeAdContainer = nativeAdContainer;
        this.tempLayout = tempLayout;
        this.bottomAdsLayout = bottomAdsLayout;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The swap happens before the check below, so the container becomes visible even when that
        // check returns early.
        tempLayout.setVisibility(View.GONE);
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Only the ad this listener was built with is bound. For any other ad, or a null ad,
        // nothing is inflated.
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ads_native_fb_small, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        AdIconView adIconView = adView.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // Clearing first leaves the AdOptionsView, added at index 0, as the only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(context, nativeBannerAd, nativeAdContainer), 0);
        TextView title = adView.findViewById(R.id.native_ad_title);
        ((TextView) adView.findViewById(R.id.native_ad_body)).setText(nativeBannerAd.getAdBodyText());
        ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).setText(nativeBannerAd.getSponsoredTranslation());
        Button button = adView.findViewById(R.id.native_ad_call_to_action);
        title.setText(nativeBannerAd.getAdvertiserName());
        // INVISIBLE rather than GONE keeps the button's space in the row. Its text is set either
        // way.
        button.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeBannerAd.getAdCallToAction());
        // Only the title and the button take taps. The icon view is handed over separately as the
        // ad's icon.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(title);
        clickableViews.add(button);
        nativeBannerAd.registerViewForInteraction(adView, adIconView, clickableViews);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // tempLayout keeps whatever visibility it had.
        nativeAdContainer.setVisibility(View.GONE);
        bottomAdsLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
