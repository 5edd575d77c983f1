// Stand-in for what the Audience Network SDK's NativeAd and NativeBannerAd share. No ad service
// is rebuilt: every load answers "no fill" and no network is used.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    public NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers "no fill" on the main looper, as a real load answers later, never in the call. */
    public void loadAd() {
        final NativeAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    // No ad is ever loaded, so there is no text to give and no button to show.

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }
}
