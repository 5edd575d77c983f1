package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

/**
 * What a click does depends on which activity hosts the adapter. Any other context makes the click
 * do nothing.
 */
public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter owner;
    public final int position;

    public StickerClickListener(StickerAdapter stickerAdapter, int i) {
        owner = stickerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        Context context = owner.context;
        if (context instanceof AddStartEndbbb_Activity) {
            // The start/end screen gets the chosen resource id through the adapter's callback,
            // which must be assigned before the first click.
            owner.callback.onItemSelected(owner.stickerIds.get(position).intValue());
        } else if (context instanceof EditPhoto_Activity_cba) {
            EditPhoto_Activity_cba editPhoto_Activity_cba = (EditPhoto_Activity_cba) owner.context;
            int intValue = owner.stickerIds.get(position).intValue();
            // 8 is View.GONE and 17 is Gravity.CENTER, so the new sticker appears centred at
            // 200x200 px.
            editPhoto_Activity_cba.stickerListLayout.setVisibility(8);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(200, 200);
            layoutParams.gravity = 17;
            ImageView imageView = new ImageView(editPhoto_Activity_cba);
            imageView.setImageResource(intValue);
            imageView.setOnTouchListener(editPhoto_Activity_cba.stickerTouchListener);
           // The selection is cleared so that no earlier sticker stays selected once the new one
           // is added.
           editPhoto_Activity_cba. selectedSticker = null;
            editPhoto_Activity_cba.stickerContainer.addView(imageView, layoutParams);
            editPhoto_Activity_cba.optionsLayout.setVisibility(View.GONE);
            editPhoto_Activity_cba.updateControls();
        }
    }
}
