// Stand-in for the Audience Network SDK's native banner ad (icon and texts); every load answers
// "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Nothing to bind: no ad is ever loaded, so no view takes clicks for one. */
    public void registerViewForInteraction(View adView, AdIconView adIconView,
            List<View> clickableViews) {
    }
}
