package app.music.core.picker;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The folders that hold images. (Body: issue 4.)
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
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
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
