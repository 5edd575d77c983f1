// Stand-in for the Audience Network SDK's "ad choices" view: a plain, empty view the app adds
// next to a native ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
