/*
 * Interstitial ad callbacks for Home_Screen. Most only log; a load failure sets
 * screen.interstitialReady, and dismissal continues to the gallery picker and starts loading the
 * next ad.
 */
package app.listeners;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;

public class HomeInterstitialListener implements InterstitialAdListener {
    public final Home_Screen screen;

   public HomeInterstitialListener(Home_Screen screen)
    {
        this.screen = screen;

    }
    public void onAdClicked(Ad ad) {
        Log.d(">>>>_-ooo-----", "Interstitial ad clicked!");
    }

    public void onAdLoaded(Ad ad) {
        Log.d(">>>>_-ooo-----", "Interstitial ad is loaded and ready to be displayed!");
    }

    public void onError(Ad ad, AdError adError) {
        // The flag is set only on load failure here; nothing in this listener clears it.
        this.screen.interstitialReady = true;
        Log.e(">>>>_-ooo-----", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    public void onInterstitialDismissed(Ad ad) {
        Log.e("TAG", "Interstitial ad dismissed.");
        // The picker opens with screen.createPending, not with an index passed here; the reload
        // afterwards prepares an ad for the next tap.
        this.screen.openGalleryPicker(this.screen.createPending);
        this.screen.interstitialAd.loadAd();
    }

    public void onInterstitialDisplayed(Ad ad) {
        Log.e(">>>>_-ooo-----", "Interstitial ad displayed.");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d(">>>>_-ooo-----", "Interstitial ad impression logged!");
    }

}
