// Stand-in for the Audience Network SDK's large native ad (media, icon and texts); every load
// answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdSocialContext() {
        return null;
    }

    /** Nothing to bind: no ad is ever loaded, so no view takes clicks for one. */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView adIconView,
            List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
