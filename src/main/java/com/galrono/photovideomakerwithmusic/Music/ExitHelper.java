package com.galrono.photovideomakerwithmusic.Music;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The music screen's exit dialog: leave the screen without choosing a song, or stay. It is shown
 * on the music screen now open, Music_Activity.instance.
 */
public class ExitHelper {
    public static void showExitDialog() {
        final Music_Activity activity = Music_Activity.instance;
        new AlertDialog.Builder(activity)
                .setTitle("Add Music")
                .setMessage("Leave without choosing a song?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }
}
