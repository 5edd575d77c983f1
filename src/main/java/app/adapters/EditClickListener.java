/*
 * Opens the photo editor for the tapped grid image unless the adapter is busy or that item's
 * progress bar is showing, in which case a please-wait toast is shown instead. Before launching it
 * records the item's position in MyApp.editPosition, and it passes the image path to the editor as
 * the IMAGE_SOURCE extra.
 */
package app.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;


/**
 * Same launch as EditButtonClickListener, but ImageAdapter binds this one to the item's whole
 * clickable area.
 */
public class EditClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageHolder holder;
    /**
     * Adapter position fixed when the item was bound. It indexes app.selectedImages directly and
     * is not re-read at click time.
     */
    public final int position;

    public EditClickListener(ImageAdapter adapter, ImageAdapter.ImageHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Both guards show the same message. The editor is launched only when neither guard holds.
        if (adapter.busy) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else if (holder.progress.getVisibility() == View.VISIBLE) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else {

            // Written before the path lookup and the launch, so it stays set even if the editor
            // then fails to start.
            MyApp.editPosition = position;

                // Reads the same list the adapter displays. ArrayList.get throws if position is no
                // longer inside it.
                String imagePath = adapter.app.selectedImages.get(position).imagePath;


                // The context must be an Activity. The result returns to it with REQUEST_EDIT.
                Activity activity = (Activity) adapter.context;
                try {
                    activity.startActivityForResult(new Intent(activity, EditPhoto_Activity_cba.class).putExtra("IMAGE_SOURCE", imagePath), Swap_oneEditImage_Activity.REQUEST_EDIT);

                }
                catch (ActivityNotFoundException e) {
                    // A missing editor only produces a toast, and editPosition keeps the value set
                    // above.
                    Toast.makeText(activity, "Activity Not Found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


        }
    }
}
