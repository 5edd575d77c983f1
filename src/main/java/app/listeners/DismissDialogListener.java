/*
 * Dialog button handler that only dismisses the dialog; SaveVideoClickListener uses it as the
 * cancel button of the low-storage alert, leaving playback and settings untouched.
 */
package app.listeners;

import android.content.DialogInterface;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public final VideoPreview_Activity activity;

    public DismissDialogListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
