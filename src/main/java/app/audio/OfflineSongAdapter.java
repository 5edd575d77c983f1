/*
 * RecyclerView adapter that shows a list of MediaItem rows from row_offline_items. Each row gets
 * its name from folderPath, its time text from mimeType, and album art that Glide loads from the
 * caption URI. On every bind, new click listeners carrying the bound position are attached to the
 * play icon and to the whole row.
 */
package app.audio;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrono.photovideomakerwithmusic.R;

import java.util.List;

public class OfflineSongAdapter extends RecyclerView.Adapter<OfflineSongAdapter.ItemViewHolder> {


    public Context context;

    /**
     * The list passed in is stored by reference, so later changes to it must be followed by notify
     * calls on this adapter.
     */
    public List<MediaItem> items = null;

    public OfflineSongAdapter(Context context, List<MediaItem> songs) {
        this.context = context;
        this.items = songs;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        MediaItem item = items.get(position);

        holder.nameText.setText(item.folderPath);
        // The time label is whatever mimeType holds, converted with String.valueOf.
        holder.timeText.setText(String.valueOf(item.mimeType));


        Uri uri =
                Uri.parse(item.caption);

        // set bitmap to imageView
        Glide.with(context).load(uri).error(R.drawable.music_but).placeholder(R.drawable.music_but).into(holder.albumArt);


        // The listeners capture the position at bind time, so they follow the list as it was when
        // this row was last bound.
        holder.play.setOnClickListener(new PositionClickListener(this, position));


        holder.itemView.setOnClickListener(new SongRowClickListener(this, position));


    }

    @Override
    public OfflineSongAdapter.ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_offline_items, viewGroup, false);

        return new ItemViewHolder(itemView);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public TextView timeText;
        public ImageView play;
        public ImageView albumArt;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.name);
            timeText = itemView.findViewById(R.id.time);
            play = itemView.findViewById(R.id.play);

            albumArt = itemView.findViewById(R.id.profile_image);

        }

    }


}
