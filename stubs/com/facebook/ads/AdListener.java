// Stand-in for the Audience Network SDK's callbacks common to native and interstitial ads (the
// app's listeners name them com.facebook.ads.AdListener).
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
