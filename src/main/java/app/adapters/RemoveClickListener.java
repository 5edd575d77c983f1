/*
 * Removes one image from the app's selection when its remove button is tapped, unless that item's
 * progress bar is showing. It lowers the app's first-changed index, flags the image list as
 * changed and then rebinds the whole grid.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.listeners.EndFrameFragment;
import app.model.image.ImageData;

import java.io.File;

public class RemoveClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final ImageAdapter.ImageHolder holder;
    public final int position;
    /**
     * ImageData bound at this position. It is kept so its path can still be compared after
     * removeImage has dropped the list entry.
     */
    public final ImageData item;

    public RemoveClickListener(ImageAdapter adapter, ImageAdapter.ImageHolder holder, int position, ImageData item) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Removal is refused while this holder's progress bar is showing.
        if (holder.progress.getVisibility() == View.VISIBLE) {
            Toast.makeText(adapter.context, R.string.please_wait_untill_this_process_compelete, Toast.LENGTH_SHORT).show();
            return;
        }

        // Keeps the lowest changed index seen so far, moved back one step. For example, removing
        // position 3 when firstChangedIndex is 10 sets it to 2, and removing position 0 gives 0
        // rather than -1.
        adapter.app.firstChangedIndex = Math.min( adapter.app.firstChangedIndex, Math.max(0, position - 1));
        MyApp.imagesChanged = true;
        // After this call the list shifts, so later items no longer match their bind-time
        // positions. The full notifyDataSetChanged at the end rebinds them with fresh positions.
        adapter.app.removeImage(position);
        // A title frame taken out loses its PNG too: the title screen tells it is gone by its file.
        if (item.imagePath.equals(Splash_Screen.SplashFragment.framePath) || item.imagePath.equals(EndFrameFragment.framePath)) {
            new File(item.imagePath).delete();
        }
        view.setTag(position+"");
        ImageAdapterListener<Object> listener = adapter.listener;
        if (listener != null) {
             // the listener is expected to be the swap screen's
             Swap_oneEditImage_Activity.SwapListener swapListener = (Swap_oneEditImage_Activity.SwapListener) listener;

             Integer.parseInt((String) view.getTag());
        }

        adapter.notifyDataSetChanged();
    }
}
