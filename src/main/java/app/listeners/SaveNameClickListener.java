/*
 * Save button of the video-name dialog. It reads the typed name into the preview activity's
 * strVideoName and rejects it with a toast if it is empty or a file of that name, with .mp4 added,
 * already exists in FileStorage.videoFolder. Otherwise it starts the 3D or 2D video creation
 * service chosen by MyApp.themeType, opens the progress screen and finishes the preview. The
 * dialog is dismissed on every path.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.Create_Video.service.VideoCreate_Service3D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.Video_addCreate_Service2D;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import java.io.File;

import app.storage.FileStorage;

public class SaveNameClickListener implements DialogInterface.OnClickListener {
    public final VideoPreview_Activity activity;
    public final EditText nameInput;

    public SaveNameClickListener(VideoPreview_Activity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }
    public void onClick(DialogInterface dialogInterface, int i) {
        this.activity.strVideoName = this.nameInput.getText().toString();
        // Only the exact empty string is rejected; a name made of spaces passes on to the
        // existence check.
        if (this.activity.strVideoName.equals("")) {
            Toast.makeText(this.activity, R.string.please_enter_story_name_, Toast.LENGTH_SHORT).show();
            this.nameInput.setFocusable(true);
            this.nameInput.setSelected(true);
            // The dialog still closes, so to retry the user taps save on the preview again, which
            // builds a new dialog with a fresh default name.
            dialogInterface.dismiss();
        } else if (new File(FileStorage.videoFolder, this.activity.strVideoName.endsWith(".mp4") ? this.activity.strVideoName : this.activity.strVideoName + ".mp4").exists()) {
            Toast.makeText(this.activity, R.string.video_name_already_exist_, Toast.LENGTH_SHORT).show();
            this.nameInput.setFocusable(true);
            this.nameInput.setSelected(true);
            dialogInterface.dismiss();
        } else {
            // Playback callbacks stop before leaving. The keyboard hides as the dialog closes.
            this.activity.handler.removeCallbacks(this.activity.playbackRunnable);
            ((Dialog) dialogInterface).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            dialogInterface.dismiss();
            Log.e("llll....", ".......MyApp.themeType ::: " + MyApp.themeType);
            Log.e("llll....", ".......strVideoName ::: " + this.activity.strVideoName);
            // Any value other than 1 or 2 starts no service, yet the progress screen below still
            // opens.
            int check = MyApp.themeType;
            // 1 = 3D video service, 2 = 2D video service
            if (check == 1) {
                Intent intent = new Intent(this.activity, VideoCreate_Service3D.class);
                if (!this.activity.strVideoName.endsWith(".mp4")) {
                    this.activity.strVideoName = this.activity.strVideoName + ".mp4";
                }
                // isEditMode is cleared on the shared application object before the service is
                // started.
                this.activity.application.isEditMode = false;
                // The service receives the final name, always ending in .mp4, through the
                // VideoName extra.
                intent.putExtra("VideoName", this.activity.strVideoName);
                this.activity.startService(intent);
            } else if (check == 2) {
                Intent intent = new Intent(this.activity, Video_addCreate_Service2D.class);
                if (!this.activity.strVideoName.endsWith(".mp4")) {
                    this.activity.strVideoName = this.activity.strVideoName + ".mp4";
                }
                this.activity.application.isEditMode = false;
                intent.putExtra("VideoName", this.activity.strVideoName);
                this.activity.startService(intent);
            }
            Intent intent = new Intent(this.activity.application, Progress_Activity_acty.class);
            // If a progress screen is already in the task, CLEAR_TOP finishes the activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
