/*
 * Lists the folders that hold images, one row each, in a RecyclerView. Each row inflates
 * row_list_folder, sets the folder's name and loads its pathFile image through Glide, with
 * ic_photo shown until the load ends. A tap calls the listener with the row's position. The
 * folders list is kept by reference, so the caller's later changes show after a notify.
 */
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
 * The folders that hold images: each row shows the folder's first image and its name; a tap
 * hands the row's position to the picker screen.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by the screen after construction and read only when a row is tapped, so it must be set
     * before the first tap.
     */
    public OnFolderClickListener listener;
    public final Context context;
    public final ArrayList<ImageModel> folders;

    public FolderAdapter(Context context, ArrayList<ImageModel> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.row_list_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FolderViewHolder folderHolder = (FolderViewHolder) holder;
        // The position is fixed when the row is bound, so a tap on the third row hands 2 to
        // onFolderClick as an index into folders.
        ImageModel folder = folders.get(position);
        folderHolder.folderName.setText(folder.name);
        Glide.with(context).load(folder.pathFile).placeholder(R.drawable.ic_photo).into(folderHolder.thumbnail);
        folderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFolderClick(position);
            }
        });
    }

    /**
     * Looks up the thumbnail and name views once per inflated row, so rebinding a recycled row
     * only sets text and image.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView folderName;

        public FolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imgFolder);
            folderName = itemView.findViewById(R.id.txtFolderName);
        }
    }
}
