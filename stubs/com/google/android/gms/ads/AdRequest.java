// Stand-in for the Google Mobile Ads (AdMob) SDK's ad request: the app sends a plain one and
// sets nothing on it.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
