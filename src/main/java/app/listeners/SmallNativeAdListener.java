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

    public SmallNativeAdListener(AddStartEndbbb_Activity addStartEndbbb_Activity) {
        this.activity = addStartEndbbb_Activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        this.activity.tempLayout.setVisibility(8);
        this.activity.nativeBanner.setVisibility(0);
        NativeBannerAd nativeBannerAd = this.activity.nativeBannerAd;
        if (nativeBannerAd == null || nativeBannerAd != ad) {
            return;
        }
        AddStartEndbbb_Activity addStartEndbbb_Activity = this.activity;
        addStartEndbbb_Activity.bannerContainerID = (LinearLayout) LayoutInflater.from(addStartEndbbb_Activity).inflate(R.layout.ads_native_fb_small, this.activity.nativeBanner, false);
        this.activity.nativeBanner.addView(this.activity.bannerContainerID);
        AdIconView adIconView = (AdIconView) this.activity.bannerContainerID.findViewById(R.id.native_ad_icon);
        LinearLayout linearLayout = (LinearLayout) this.activity.bannerContainerID.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeBannerAd, this.activity.nativeBanner);
        linearLayout.removeAllViews();
        linearLayout.addView(adOptionsView, 0);
        TextView textView = (TextView) this.activity.bannerContainerID.findViewById(R.id.native_ad_title);
        TextView textView2 = (TextView) this.activity.bannerContainerID.findViewById(R.id.native_ad_body);
        TextView textView3 = (TextView) this.activity.bannerContainerID.findViewById(R.id.native_ad_sponsored_label);
        Button button = (Button) this.activity.bannerContainerID.findViewById(R.id.native_ad_call_to_action);
        textView.setText(nativeBannerAd.getAdvertiserName());
        textView2.setText(nativeBannerAd.getAdBodyText());
        textView3.setText(nativeBannerAd.getSponsoredTranslation());
        button.setVisibility(nativeBannerAd.hasCallToAction() ? 0 : 4);
        button.setText(nativeBannerAd.getAdCallToAction());
        ArrayList<View> arrayList = new ArrayList<>();
        arrayList.add(textView);
        arrayList.add(button);
        nativeBannerAd.registerViewForInteraction(this.activity.bannerContainerID, adIconView, arrayList);
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        this.activity.nativeBanner.setVisibility(8);
        this.activity.ads_bottom.setVisibility(8);
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
    }

    @Override // com.facebook.ads.NativeAdListener
    public void onMediaDownloaded(Ad ad) {
    }
}
