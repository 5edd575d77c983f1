/*
 * Confirms a deletion from the creations list. On click it deletes the stored file path, drops the
 * stored position from the adapter's shared static list, asks the media scanner to rescan the
 * path, refreshes the list and shows a toast. The position is fixed when the dialog is built, so
 * it names the row that was tapped at that time.
 */
package app.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MyCreationAdapter adapter;
    public final String filePath;
    public final int position;

    public DeleteConfirmListener(MyCreationAdapter adapter, String filePath, int position) {
        this.adapter = adapter;
        this.filePath = filePath;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        File file = new File(this.filePath);
        // The list entry below is removed only once the file is gone from disk.
        if (!file.delete() && file.exists()) {
            Toast.makeText(adapter.activity, "File can't be deleted.", Toast.LENGTH_SHORT).show();
            return;
        }
        MyCreationAdapter.creations.remove(this.position);
        Activity activity = adapter.activity;
        // The scan broadcast lets the system media index drop its entry for the deleted file.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.activity, "Video Delete Successfully", Toast.LENGTH_SHORT).show();
    }
}
