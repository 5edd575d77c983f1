package app.listeners;

import android.app.NotificationManager;
import android.content.DialogInterface;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;

public class ClearAndExitListener implements DialogInterface.OnClickListener {

    public final VideoPreview_Activity activity;

    public ClearAndExitListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // Clears the selected images and sets the cancel flag before finishing. Only notification
        // id 1001 is cancelled.
        activity.application.selectedImages.clear();
        MyApp.isCancelled = true;
        ((NotificationManager) this.activity.getSystemService("notification")).cancel(1001);
        this.activity.finish();
    }
}
