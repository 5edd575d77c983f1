/*
 * Routes a tapped sticker to the screen hosting the adapter. On AddStartEndbbb_Activity it passes
 * the resource id to the adapter's callback. On EditPhoto_Activity_cba it adds a new ImageView to
 * the editor's sticker container and hides the sticker list and options panels. Any other context
 * ignores the tap.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;

    public StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = adapter.context;
        if (context instanceof AddStartEndbbb_Activity) {
            adapter.callback.onItemSelected(adapter.stickerIds.get(position));
        } else if (context instanceof EditPhoto_Activity_cba) {
            EditPhoto_Activity_cba activity = (EditPhoto_Activity_cba) adapter.context;
            int stickerId = adapter.stickerIds.get(position);
            // The new sticker appears centred at 200x200 px.
            activity.stickerListLayout.setVisibility(View.GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 200);
            layoutParams.gravity = Gravity.CENTER;
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(stickerId);
            // Every added sticker shares the activity's single touch listener object.
            imageView.setOnTouchListener(activity.stickerTouchListener);
           // The current selection is cleared before the view is added, so updateControls runs
           // with no sticker selected.
           activity. selectedSticker = null;
            activity.stickerContainer.addView(imageView, layoutParams);
            activity.optionsLayout.setVisibility(View.GONE);
            activity.updateControls();
        }
    }
}
