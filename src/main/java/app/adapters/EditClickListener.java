package app.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.util.AppLog;

/**
 * Same launch as RemoveClickListener, but ImageAdapter binds this one to the item's whole
 * clickable area.
 */
public class EditClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageHolder holder;
    public final int position;

    public EditClickListener(ImageAdapter imageAdapter, ImageAdapter.ImageHolder imageHolder, int i) {
        adapter = imageAdapter;
        holder = imageHolder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Refused while the adapter is busy or while this holder's progress bar is visible (0 is
        // View.VISIBLE).
        if (adapter.busy) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else if (holder.progress.getVisibility() == 0) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else {

            // Stored in the static MyApp.editPosition before launching the editor.
            MyApp.editPosition = position;
            AppLog.newBuilder(" ImageEdit adapter path : ").append(adapter.app.selectedImages.get(position).imagePath);

                // get throws if position is no longer within selectedImages.
                String str = adapter.app.selectedImages.get(position).imagePath;


                // The context must be an Activity. The result returns to it with request code
                // 1111.
                Activity activity = (Activity) adapter.context;
                try {
                    activity.startActivityForResult(new Intent(activity, EditPhoto_Activity_cba.class).putExtra("IMAGE_SOURCE", str), 1111);

                }
                catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is handled.
                    Toast.makeText(activity, "Activity Not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


        }
    }
}
