package app.music.core.picker;

import com.galrono.photovideomakerwithmusic.Photopicker.PickImage_Activity;

/**
 * The single-image picker's native banner, shown or hidden as the folder picker's is.
 */
public class BannerAdListener extends NativeBannerAdListener {
    public BannerAdListener(PickImage_Activity activity) {
        super(activity, activity.bannerAd, activity.nativeAdContainer, activity.tempLayout, activity.bottomAdBar);
    }
}
