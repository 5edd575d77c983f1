/*
 * Moves on from AddStartEndbbb_Activity to the next screen, choosing the target from static state
 * rather than from the instance. When the static isFromPreview is set, it opens
 * VideoPreview_Activity. Otherwise it sets Swap_oneEditImage_Activity.firstOpen and opens
 * Music_Activity. On both paths the current activity is then finished, so it leaves the back
 * stack.
 */
package app.listeners;

import android.content.Intent;
import android.util.Log;

import app.util.AppLog;

import app.ui.ActivityLauncher;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;

public class ContinueAfterAdTask implements Runnable {
    public final AddStartEndbbb_Activity activity;

    public ContinueAfterAdTask(AddStartEndbbb_Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Both statics are logged before use to trace which branch runs.
        Log.e("llll......", ".runnnnn........isFromPreview ::: " + AddStartEndbbb_Activity.isFromPreview);
        AppLog.appendAndLog(AppLog.newBuilder(".runnnnn........firstopen ::: "), Swap_oneEditImage_Activity.firstOpen, "llll......");
        if (AddStartEndbbb_Activity.isFromPreview) {
            ActivityLauncher.startActivitySafely(this.activity.toolbar, new Intent(this.activity, VideoPreview_Activity.class));
            this.activity.finish();
            return;
        }
        // Set before startActivity, so the flag is already true when Music_Activity is created.
        Swap_oneEditImage_Activity.firstOpen = true;
        this.activity.startActivity(new Intent(this.activity, Music_Activity.class));
        this.activity.finish();
    }
}
