/*
 * Save button on the video preview. If free storage is low it shows an alert offering the system
 * settings; otherwise it pauses playback and opens a name dialog pre-filled with a timestamped
 * default, whose save button is SaveNameClickListener and whose cancel button is DismissListener.
 */
package app.listeners;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SaveVideoClickListener implements View.OnClickListener {
    public final VideoPreview_Activity activity;

    public SaveVideoClickListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long minStorage = 100L;
        // getFreeStorage() is compared directly: 100 or less counts as low, and the tap does
        // nothing more than show the alert.
        if (VideoPreview_Activity.getFreeStorage() <= minStorage) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AppAlertDialog);

            builder.setTitle(this.activity.getString(R.string.low_storage_alert));
            builder.setMessage(this.activity.getString(R.string.low_storage_alert_disc));

            builder.setPositiveButton(R.string.go_to_settings, new OpenSettingsClickListener(this.activity));
            builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this.activity));

            builder.create().show();
            return;
        }
        // Playback is paused before the dialog so it stays still while the name is typed;
        // SaveNameClickListener later removes its callbacks.
        activity.playbackRunnable.pause();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        EditText editText = new EditText(activity);

        editText.setHint(R.string.enter_story_name);

        editText.setTextColor(this.activity.getResources().getColor(R.color.black1));
        builder.setTitle(R.string.enter_video_name);

        builder.setView(editText);
        builder.setPositiveButton(R.string.save, new SaveNameClickListener(activity, editText));
        builder.setNegativeButton(R.string.cancel, new DismissListener(activity));

        AlertDialog nameDialog = builder.create();
        nameDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimationForVideoTitleDailog;
        // The pattern gives month, day, four-digit year, an underscore, then 24-hour hour and
        // minute, in the device locale.
        String format = new SimpleDateFormat("MMddyyyy_HHmm", Locale.getDefault()).format(Calendar.getInstance().getTime());
        // The default already ends in .mp4, so SaveNameClickListener will not append the extension
        // again.
        editText.setText("PhotoSlideshow_" + format + ".mp4");
        // Selecting the whole text lets the first keystroke replace the default name.
        editText.selectAll();
        editText.requestFocus();
        // The keyboard opens together with the dialog.
        nameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        nameDialog.show();
    }
}
