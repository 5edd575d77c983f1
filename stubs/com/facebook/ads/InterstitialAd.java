// Stand-in for the Audience Network SDK's full-screen interstitial ad. No ad service is rebuilt:
// every load answers "no fill", so no ad is ever loaded or shown, and no network is used.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /** Answers "no fill" on the main looper, as a real load answers later, never in the call. */
    public void loadAd() {
        final InterstitialAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows nothing: there is never a loaded ad. */
    public void show() {
    }
}
