package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;

import app.util.AppLog;

/**
 * Logs interstitial events. Only a load error or a dismissal changes state on the activity.
 */
public class InterstitialAdListener2 implements InterstitialAdListener {
    public final AddStartEndbbb_Activity activity;

    public InterstitialAdListener2(AddStartEndbbb_Activity addStartEndbbb_Activity) {
        this.activity = addStartEndbbb_Activity;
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
        // A load failure still sets isInterstitialReady to true. The error message is only logged.
        this.activity.isInterstitialReady = true;
        StringBuilder errorLog = AppLog.newBuilder("Interstitial ad failed to load: ");
        errorLog.append(adError.getErrorMessage());
        Log.e(">>>>_-ooo-----", errorLog.toString());
    }

    @Override // com.facebook.ads.InterstitialAdListener
    public void onInterstitialDismissed(Ad ad) {
        // Dismissing the ad continues the flow by starting the activity's background task.
        Log.e("TAG", "Interstitial ad dismissed.");
        AddStartEndbbb_Activity addStartEndbbb_Activity = this.activity;
        int i = addStartEndbbb_Activity.pendingIndex;
        addStartEndbbb_Activity.startBackgroundTask();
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
