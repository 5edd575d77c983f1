package app.maker.core.listeners;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.My_actCreation_Activitry;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Keeps a loaded native ad on My Videos and shows its placeholder in place of the fallback layout,
 * the reverse of what CreationAdListener does when the load fails.
 */
public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final My_actCreation_Activitry activity;

    public UnifiedNativeAdListener(My_actCreation_Activitry activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        activity.unifiedNativeAd = unifiedNativeAd;
        activity.tempLayout.setVisibility(View.GONE);
        activity.adPlaceholder.setVisibility(View.VISIBLE);
    }
}
