/*
 * Renames a creation from the rename dialog's OK button. It closes the dialog, builds a new path
 * in the same folder from the typed name plus .mp4, and renames the file. On success it updates
 * the title and path at the stored position in the adapter's shared list, refreshes the list and
 * asks the media scanner to index the new file. Every outcome except a blank name ends by hiding
 * the soft keyboard.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

public class RenameClickListener implements View.OnClickListener {
    public final MyCreationAdapter adapter;
    public final Dialog dialog;
    public final EditText nameInput;
    public final String filePath;
    public final int position;

    public RenameClickListener(MyCreationAdapter adapter, Dialog dialog, EditText nameInput, String filePath, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.nameInput = nameInput;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before validation, so any error toast appears after the dialog is
        // already gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        String name = nameInput.getText().toString();
        if (name.equals("")) {
            Toast.makeText(adapter.activity, "Name cannot be blank", Toast.LENGTH_LONG).show();
            return;
        }
        File from = new File(this.filePath);
        // Everything up to and including the last slash is kept: /a/b/old.mp4 with input clip
        // gives /a/b/clip.mp4, while input clip.mp4 gives clip.mp4.mp4.
        File to = new File(this.filePath.substring(0, this.filePath.lastIndexOf("/") + 1) + name + ".mp4");
        if (to.exists()) {
            Toast.makeText(adapter.activity, "File name already exists", Toast.LENGTH_LONG).show();
        } else if (from.renameTo(to)) {
            // The stored title becomes the new file name, with its extension.
            MyCreationAdapter.creations.get(this.position).title = to.getName();
            MyCreationAdapter.creations.get(this.position).path = to.getPath();
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.activity, "File renamed Successfull", Toast.LENGTH_LONG).show();
            try {
                Activity activity = adapter.activity;
                activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(to)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(adapter.activity, "File can't be renamed.", Toast.LENGTH_LONG).show();
        }
        ((InputMethodManager) adapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.nameInput.getWindowToken(), 0);
    }
}
