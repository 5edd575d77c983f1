/*
 * Positive button of the low-storage alert: it opens the device's main Settings screen, where
 * space can be freed, with request code 0.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final VideoPreview_Activity activity;

    public OpenSettingsClickListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The AlertDialog closes by itself after a button press, so no dismiss call is needed.
        this.activity.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
}
