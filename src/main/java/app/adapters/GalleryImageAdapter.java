/*
 * Shows a fixed set of twelve photo cells filled from the edit screen's static selectedBitmaps
 * list. The cell at selectedPosition gets the theme color as its border, and every other cell gets
 * a transparent one. The adapter only reads the shared list, so whoever changes it or
 * selectedPosition must call a notify method before the cells update.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;
import com.galrono.photovideomakerwithmusic.R;
import com.galrono.photovideomakerwithmusic.view.RoundedImgView;

public class GalleryImageAdapter extends RecyclerView.Adapter {
    /**
     * Index of the outlined cell; it starts at the first cell, and nothing in this class changes
     * it.
     */
    public int selectedPosition = 0;
    public LayoutInflater inflater;
    public Context context;

    public GalleryImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new GalleryImageHolder(this.inflater.inflate(R.layout.item_gallery_image_ont, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryImageHolder viewHolder = (GalleryImageHolder) holder;
        // A cell past the end of selectedBitmaps is emptied, so a recycled view shows no old photo.
        if (position < EditPhoto_Activity_cba.selectedBitmaps.size()) {
            viewHolder.previewImage.setImageBitmap(EditPhoto_Activity_cba.selectedBitmaps.get(position));
        } else {
            viewHolder.previewImage.setImageBitmap(null);
        }
        if (selectedPosition == position) {
            viewHolder.previewImage.setBorderColor(context.getResources().getColor(R.color.app_theme_color));
        } else {
            viewHolder.previewImage.setBorderColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // The count does not follow selectedBitmaps. With three bitmaps, cells 3 to 11 show empty;
        // with more than twelve, the extra bitmaps are not shown.
        return 12;
    }

    public class GalleryImageHolder extends RecyclerView.ViewHolder {
        public RoundedImgView previewImage;

        public GalleryImageHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.gallery_image_preview_item);
        }
    }
}
