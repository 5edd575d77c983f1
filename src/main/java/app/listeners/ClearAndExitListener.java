/*
 * Dialog button that abandons the current video: it empties the shared image selection, marks the
 * work cancelled through the static MyApp.isCancelled flag, removes the video notification and
 * closes the preview screen.
 */
package app.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;

public class ClearAndExitListener implements DialogInterface.OnClickListener {

    public final VideoPreview_Activity activity;

    public ClearAndExitListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Clears the selected images and sets the cancel flag before finishing. Only the video
        // services' notification is cancelled.
        activity.application.selectedImages.clear();
        MyApp.isCancelled = true;
        ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Video_addCreate_Service2D.NOTIFICATION_ID);
        // Finishing comes last, so the selection is already empty and the flag already set when
        // the preview closes.
        this.activity.finish();
    }
}
