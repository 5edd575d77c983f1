/*
 * Handles a click on the edit-image screen by either returning to the screen that opened it or
 * moving on to AddStartEndbbb_Activity. It reads the activity's isFromPreview flag. When the flag
 * is set, the activity is finished with RESULT_OK. Otherwise a new screen is started through
 * ActivityLauncher with transitionView.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.AppLog;

import app.ui.ActivityLauncher;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;

public class AddTitleClickListener implements View.OnClickListener {
    public final Swap_oneEditImage_Activity activity;

    public AddTitleClickListener(Swap_oneEditImage_Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Logs the flag before branching, so the log shows which path the click took.
        StringBuilder titleLog = AppLog.newBuilder("addTitle.......isFromPreview ::: ");
        AppLog.appendAndLog(titleLog, this.activity.isFromPreview, "llll....");
        // When opened from the preview, it returns RESULT_OK to the caller and closes instead of
        // opening a new screen.
        if (this.activity.isFromPreview) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            return;
        }
        Intent intent = new Intent(this.activity, AddStartEndbbb_Activity.class);
        // The preview case has already returned by this point, so this extra carries false.
        intent.putExtra("ISFROMPREVIEW", this.activity.isFromPreview);
        ActivityLauncher.startActivitySafely(this.activity.transitionView, intent);
        if (this.activity.isFromPreview) {
            this.activity.finish();
        }
    }
}
