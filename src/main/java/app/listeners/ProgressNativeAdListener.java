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

/**
 * Once loaded, builds the large native ad inside the activity's adContainer. On error it collapses
 * the ad area.
 */
public class ProgressNativeAdListener implements NativeAdListener {
    public final Progress_Activity_acty activity;

    public ProgressNativeAdListener(Progress_Activity_acty progress_Activity_acty) {
        this.activity = progress_Activity_acty;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        // The progress view becomes GONE and the container VISIBLE before the ad check, so this
        // happens even for an ad that is then ignored.
        this.activity.adProgress.setVisibility(8);
        this.activity.adContainer.setVisibility(0);
        NativeAd nativeAd = this.activity.nativeAd;
        // Ignores callbacks for any ad other than the activity's current nativeAd, including when
        // that field is null.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Detaches any views registered earlier before a new layout is bound to this ad.
        nativeAd.unregisterView();
        Progress_Activity_acty progress_Activity_acty = this.activity;
        // Inflated with attachToRoot false, so the addView call below is what puts it in the
        // container.
        progress_Activity_acty.adView = (LinearLayout) LayoutInflater.from(progress_Activity_acty).inflate(R.layout.ads_native_fb_big_ad, this.activity.adContainer, false);
        this.activity.adContainer.addView(this.activity.adView);
        AdIconView adIconView = (AdIconView) this.activity.adView.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = (LinearLayout) this.activity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, this.activity.adContainer);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        TextView textView = (TextView) this.activity.adView.findViewById(R.id.native_ad_title);
        TextView textView2 = (TextView) this.activity.adView.findViewById(R.id.native_ad_body);
        TextView textView3 = (TextView) this.activity.adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView mediaView = (MediaView) this.activity.adView.findViewById(R.id.native_ad_media);
        Button button = (Button) this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        ((TextView) this.activity.adView.findViewById(R.id.nn_title)).setText(nativeAd.getAdSocialContext());
        textView.setText(nativeAd.getAdvertiserName());
        textView2.setText(nativeAd.getAdBodyText());
        textView3.setText(nativeAd.getSponsoredTranslation());
        // Without a call to action the button is INVISIBLE (4), so it keeps its space and the
        // layout does not shift.
        button.setVisibility(nativeAd.hasCallToAction() ? 0 : 4);
        button.setText(nativeAd.getAdCallToAction());
        // Only the title and the button are registered as clickable. The media view and icon are
        // passed separately.
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        nativeAd.registerViewForInteraction(this.activity.adView, mediaView, adIconView, arrayList);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // On failure the container and placeholder both become GONE, so the ad area takes no
        // space.
        this.activity.adContainer.setVisibility(8);
        this.activity.adPlaceholder.setVisibility(8);
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
    }
}
