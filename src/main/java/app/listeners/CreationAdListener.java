/*
 * Reacts to a failed ad load on the creations screen by showing its fallback layout and hiding
 * both ad views.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.galrono.photovideomakerwithmusic.Activity.My_actCreation_Activitry;

public class CreationAdListener extends AdListener {
    public final My_actCreation_Activitry activity;

    public CreationAdListener(My_actCreation_Activitry activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.tempLayout.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adsBottom.setVisibility(View.GONE);
    }
}
