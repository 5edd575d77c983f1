package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

/**
 * The frame overlays offered in the preview. (Body: issue 8.)
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public VideoPreview_Activity activity;
    public Context context;

    public FrameAdapter(VideoPreview_Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
