/*
 * Runnable that closes Home_Screen's createDialog, then shows the interstitial if one is loaded,
 * otherwise opens the gallery picker directly for index; a failing dismiss is only printed.
 */
package app.listeners;

import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;

public class HomeShowInterstitialTask implements Runnable {
    public final Home_Screen screen;
    public final int index;

    public HomeShowInterstitialTask(Home_Screen screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public void run() {
        try {
            this.screen.createDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the ad is shown, index is not used; HomeInterstitialListener opens the picker on
        // dismissal using screen.createPending.
        if (this.screen.interstitialAd == null || !this.screen.interstitialAd.isAdLoaded()) {
            this.screen.openGalleryPicker(this.index);
        } else {
            this.screen.interstitialAd.show();
        }
    }
}
