/*
 * Shows sticker drawables, identified by integer resource ids, in a RecyclerView. Each bind gives
 * the item a StickerClickListener that knows its position. That listener decides from the
 * context's type which screen receives the chosen sticker.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    public Context context;
    /**
     * Used only when the context is AddStartEndbbb_Activity. It must be set before such a tap,
     * because StickerClickListener calls it without a null check.
     */
    public FontChangeListener callback;
    public ArrayList<Integer> stickerIds;

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        this.context = context;
        this.stickerIds = stickerIds;
    }

    @Override
    public int getItemCount() {
        return stickerIds.size();
    }

    @Override
    public void onBindViewHolder(StickerHolder stickerHolder, int i) {
        // Glide treats the Integer as a drawable resource id. The request manager is looked up
        // again from the context on every bind.
        Glide.with(context).load(stickerIds.get(i)).into(stickerHolder.thumb);
        stickerHolder.itemView.setOnClickListener(new StickerClickListener(this, i));
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StickerHolder(LayoutInflater.from(context).inflate(R.layout.layout_stickers_rawonli, viewGroup, false));
    }

    public class StickerHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;

        public StickerHolder(View view) {
            super(view);
            thumb = view.findViewById(R.id.ivSticker);
        }
    }
}
