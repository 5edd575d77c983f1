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

    public EditNativeAdListener(EditPhoto_Activity_cba editPhoto_Activity_cba) {
        this.activity = editPhoto_Activity_cba;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        this.activity.adProgress.setVisibility(8);
        this.activity.adContainer.setVisibility(0);
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        EditPhoto_Activity_cba editPhoto_Activity_cba = this.activity;
        editPhoto_Activity_cba.adView = (LinearLayout) LayoutInflater.from(editPhoto_Activity_cba).inflate(R.layout.ads_native_fb_small, this.activity.adContainer, false);
        this.activity.adContainer.addView(this.activity.adView);
        AdIconView adIconView = (AdIconView) this.activity.adView.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = (LinearLayout) this.activity.adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeBannerAd, this.activity.adContainer);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        TextView textView = (TextView) this.activity.adView.findViewById(R.id.native_ad_title);
        TextView textView2 = (TextView) this.activity.adView.findViewById(R.id.native_ad_body);
        TextView textView3 = (TextView) this.activity.adView.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) this.activity.adView.findViewById(R.id.native_ad_call_to_action);
        textView.setText(nativeBannerAd.getAdvertiserName());
        textView2.setText(nativeBannerAd.getAdBodyText());
        textView3.setText(nativeBannerAd.getSponsoredTranslation());
        button.setVisibility(nativeBannerAd.hasCallToAction() ? 0 : 4);
        button.setText(nativeBannerAd.getAdCallToAction());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        nativeBannerAd.registerViewForInteraction(this.activity.adView, adIconView, arrayList);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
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
