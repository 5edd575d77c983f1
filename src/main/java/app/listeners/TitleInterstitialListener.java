/*
 * Reacts to AddStartEndbbb_Activity's interstitial ad. Most callbacks only log, while an error
 * sets the activity's isInterstitialReady flag and a dismissal calls startBackgroundTask. The
 * dismissal path is how work continues after a shown ad, matching the not-loaded path in
 * ShowInterstitialTask.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;

public class TitleInterstitialListener implements InterstitialAdListener {
    public final AddStartEndbbb_Activity activity;

    public TitleInterstitialListener(AddStartEndbbb_Activity activity) {
        this.activity = activity;
    }

    @Override // com.facebook.ads.AdListener
    public void onAdClicked(Ad ad) {
        Log.d(">>>>_-ooo-----", "Interstitial ad clicked!");
    }

    @Override // com.facebook.ads.AdListener
    public void onAdLoaded(Ad ad) {
        Log.e("hhhhhhh", "---load ads--");
        Log.d(">>>>_-ooo-----", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override // com.facebook.ads.AdListener
    public void onError(Ad ad, AdError adError) {
        // The flag is set to true on a load failure, not on success; onAdLoaded leaves it
        // unchanged.
        this.activity.isInterstitialReady = true;
        Log.e(">>>>_-ooo-----", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "Interstitial ad dismissed.");
        // Work continues once the user closes the ad.
        this.activity.startBackgroundTask();
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDisplayed(Ad ad) {
        Log.e(">>>>_-ooo-----", "Interstitial ad displayed.");
    }

    @Override // com.facebook.ads.AdListener
    public void onLoggingImpression(Ad ad) {
        Log.d(">>>>_-ooo-----", "Interstitial ad impression logged!");
    }
}
