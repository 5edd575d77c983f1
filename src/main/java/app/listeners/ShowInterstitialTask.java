/*
 * Closes the activity's alertDialog, then shows the interstitial if it is loaded; otherwise it
 * calls startBackgroundTask directly. When the ad is shown, TitleInterstitialListener calls
 * startBackgroundTask on dismissal, so that task starts on both paths.
 */
package app.listeners;

import android.util.Log;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;

public class ShowInterstitialTask implements Runnable {
    public final AddStartEndbbb_Activity activity;
    public final int requestCode;

    public ShowInterstitialTask(AddStartEndbbb_Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any exception from dismiss is printed and ignored, so the ad step still runs.
        try {
            this.activity.alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (this.activity.interstitialAd == null || !this.activity.interstitialAd.isAdLoaded()) {
            this.activity.startBackgroundTask();
            return;
        }
        Log.e("hhhhhhh", "---01--");
        this.activity.interstitialAd.show();
    }
}
