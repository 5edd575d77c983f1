package app.listeners;

import android.util.Log;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;

/**
 * Click handler that passes index 0 and the clicked view to the activity's static
 * showInterstitialForRemoveAds.
 */
public class ShowAdsClickListener implements View.OnClickListener {
    public final AddStartEndbbb_Activity activity;

    public ShowAdsClickListener(AddStartEndbbb_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Log.e("hhhhhhh", "---show ads--");
        AddStartEndbbb_Activity.showInterstitialForRemoveAds(this.activity, 0, view);
    }
}
