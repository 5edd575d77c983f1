// Stand-in for the Google Mobile Ads (AdMob) SDK's ad callbacks; the app overrides only the
// load failure.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
