package app.music.core.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

/**
 * The images of one folder in a 3-column grid, each with how often it is selected; a tap hands
 * the image to the picker screen.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnImageClickListener listener;
    public final Context context;
    public final ArrayList<ImageModel> images;
    public int thumbSize;

    public PhotoAdapter(Context context, ArrayList<ImageModel> images) {
        this.context = context;
        this.images = images;
        // three thumbnails per row
        this.thumbSize = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.row_list_album, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // Square cells with the count laid over the whole image, as in PickImage_Activity's grid.
        photoHolder.itemView.getLayoutParams().height = thumbSize;
        photoHolder.imageView.getLayoutParams().width = thumbSize;
        photoHolder.imageView.getLayoutParams().height = thumbSize;
        photoHolder.countText.getLayoutParams().width = thumbSize;
        photoHolder.countText.getLayoutParams().height = thumbSize;
        final ImageModel image = images.get(position);
        Glide.with(context).load(image.pathFile).placeholder(R.drawable.ic_photo).into(photoHolder.imageView);
        if (image.imageCount == 0) {
            photoHolder.countText.setVisibility(View.GONE);
        } else {
            photoHolder.countText.setVisibility(View.VISIBLE);
            photoHolder.countText.setText(String.valueOf(image.imageCount));
        }
        photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onImageClick(image);
            }
        });
    }

    /**
     * Recounts how often each image's file is among the selected ones (as ImageFileLoadTask does
     * when the folder opens), so the badges follow picks and deletes.
     */
    public void updateCounts(ArrayList<ImageModel> selected) {
        for (ImageModel image : images) {
            image.imageCount = 0;
            for (ImageModel chosen : selected) {
                if (chosen.pathFile.equals(image.pathFile)) {
                    image.imageCount++;
                }
            }
        }
        notifyDataSetChanged();
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView countText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageItem);
            countText = itemView.findViewById(R.id.imagecnt);
        }
    }
}
