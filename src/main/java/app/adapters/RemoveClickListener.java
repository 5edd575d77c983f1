package app.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

/**
 * Opens the photo editor for the image at the captured position. ImageAdapter binds this to the
 * edit button.
 */
public class RemoveClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageHolder holder;
    public final int position;

    public RemoveClickListener(ImageAdapter imageAdapter, ImageAdapter.ImageHolder imageHolder, int i) {
        adapter = imageAdapter;
        holder = imageHolder;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // Refused while the adapter is busy or while this holder's progress bar is visible.
        if (adapter.busy) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else if (holder.progress.getVisibility() == 0) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
        } else {
            // The position is stored in the static MyApp.editPosition and is the index read below.
            // It must be within selectedImages.
            MyApp.editPosition = position;

            ImageAdapter adapter2 = adapter;

            MyApp appContext = adapter2.app;

            String str = appContext.selectedImages.get(MyApp.editPosition).imagePath;


            // The adapter's context must be an Activity for this cast. The result comes back to
            // that activity with request code 1111.
            Activity activity = (Activity) adapter.context;
            try {
                activity.startActivityForResult(new Intent(activity, EditPhoto_Activity_cba.class).putExtra("IMAGE_SOURCE", str), 1111);

            }
            catch (ActivityNotFoundException e) {
                // Only a missing target activity is caught, and the user sees a toast.
                Toast.makeText(activity, "Activity Not Found", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }
}
