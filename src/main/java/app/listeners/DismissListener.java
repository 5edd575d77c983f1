/*
 * Cancel button of the video-name dialog built in SaveVideoClickListener: it dismisses the dialog
 * and leaves playback paused, since nothing here resumes it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class DismissListener implements DialogInterface.OnClickListener {
    public final VideoPreview_Activity activity;

    public DismissListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
