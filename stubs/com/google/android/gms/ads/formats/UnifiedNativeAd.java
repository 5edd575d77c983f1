// Stand-in for the Google Mobile Ads (AdMob) SDK's loaded native ad. Nothing makes one here:
// every load answers "no fill".
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
