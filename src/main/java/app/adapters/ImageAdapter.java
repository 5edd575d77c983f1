/*
 * Binds the app-wide list of selected images to a RecyclerView grid. It loads each thumbnail
 * through Glide and wires the remove button, the edit button and the whole item to separate
 * listener objects that all hold this adapter. The data is app.selectedImages: binds read it
 * through the images field, while getItemCount reads it directly. Changes made to that list
 * elsewhere therefore appear after notifyDataSetChanged. The listeners read the busy flag or each
 * holder's progress bar to turn clicks away while work is running.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galrono.photovideomakerwithmusic.Activity.Swap_oneEditImage_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.model.image.ImageData;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    public ImageAdapterListener<Object> listener;
    /**
     * When true, EditClickListener refuses to open the editor. This class never changes it.
     */
    public boolean busy = false;
    public Context context;
    public MyApp app;
    public LayoutInflater inflater;
    public RequestManager glide;
    /**
     * Refers to the list that app.selectedImages held at construction. If that field is later
     * given a new list, this reference and getItemCount would read different lists.
     */
    public ArrayList<ImageData> images;

    public ImageAdapter(Context context) {

        this.context = context;
        app = MyApp.instance;
        inflater = LayoutInflater.from(context);
        glide = Glide.with(context);
        images = app.selectedImages;
    }

    @Override
    public int getItemCount() {
        return app.selectedImages.size();
    }

    @Override
    public void onBindViewHolder(ImageHolder imageHolder, int i) {
        imageHolder.rootView.setVisibility(View.VISIBLE);
        // A position at or past the end of images binds a blank ImageData instead of throwing.
        ImageData imageData = images.size() <= i ? new ImageData() : images.get(i);
        glide.load(imageData.imagePath).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageHolder.thumb);
        // With isStartFirst, the first and last items can never be removed, and no item can be
        // removed while the count is 4 or less. For example, with 6 items only positions 1 to 4
        // show the button. Otherwise the button is hidden only at 2 items or fewer, so with 3
        // items every item shows it.
        if (MyApp.isStartFirst) {
            if (i == 0 || i == getItemCount() - 1) {
                imageHolder.removeButton.setVisibility(View.GONE);
            } else if (getItemCount() <= 4) {
                imageHolder.removeButton.setVisibility(View.GONE);
            } else {
                imageHolder.removeButton.setVisibility(View.VISIBLE);
            }
        } else if (getItemCount() <= 2) {
            imageHolder.removeButton.setVisibility(View.GONE);
        } else {
            imageHolder.removeButton.setVisibility(View.VISIBLE);
        }
        // The edit button is never hidden here. When isEditEnabled is false, it keeps whatever
        // visibility the layout or an earlier bind gave it.
        if (Swap_oneEditImage_Activity.isEditEnabled) {
            imageHolder.editButton.setVisibility(View.VISIBLE);
        }
        // Remove button → RemoveClickListener, which removes the image. Edit button →
        // EditButtonClickListener and whole item → EditClickListener, and both open the editor.
        imageHolder.removeButton.setOnClickListener(new RemoveClickListener(this, imageHolder, i, imageData));
        imageHolder.editButton.setOnClickListener(new EditButtonClickListener(this, imageHolder, i));
        imageHolder.clickableView.setOnClickListener(new EditClickListener(this, imageHolder, i));
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(R.layout.grid_arrange_items_abc, viewGroup, false);
        ImageHolder imageHolder = new ImageHolder(inflate);
        inflate.setVisibility(View.VISIBLE);
        return imageHolder;
    }

    /**
     * Looks up the item's views once per inflation, so rebinding a recycled holder needs no
     * findViewById calls.
     */
    public class ImageHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ProgressBar progress;
        public ImageView thumb;
        public ImageView removeButton;
        public ImageView editButton;
        public View clickableView;

        public ImageHolder(View view) {
            super(view);
            rootView = view;
            progress = view.findViewById(R.id.pbImageLoading);
            thumb = view.findViewById(R.id.ivThumb);
            removeButton = view.findViewById(R.id.ivRemove);
            editButton = view.findViewById(R.id.ivEdit);
            clickableView = view.findViewById(R.id.clickableView);
        }
    }
}
