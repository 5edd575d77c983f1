/*
 * Each entry of FRAMES gets a square text tile in a RecyclerView. The -1 tile shows only the
 * no_frame string, and every other tile shows its drawable above empty text. Highlighting compares
 * each id with activity.application.frameId. Taps on real frames go to ThumbnailClickListener with
 * the adapter and the id.
 */
package app.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;
import com.galrono.photovideomakerwithmusic.R;

/**
 * The frame overlays offered in the preview, by drawable id; the first item (-1) takes the frame
 * away. The chosen one is drawn on the accent colour.
 */
public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int[] FRAMES = {-1, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};

    public VideoPreview_Activity activity;
    public Context context;

    public FrameAdapter(VideoPreview_Activity activity) {
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public int getItemCount() {
        return FRAMES.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView item = new TextView(context);
        // 90 dp in pixels, truncated by the cast; at density 2.0 this is 180 px.
        int size = (int) (90 * context.getResources().getDisplayMetrics().density);
        item.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        item.setGravity(Gravity.CENTER);
        // A bare anonymous holder is enough because onBindViewHolder reads the TextView straight
        // from itemView.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView item = (TextView) holder.itemView;
        int frameId = FRAMES[position];
        item.setText(frameId == -1 ? context.getString(R.string.no_frame) : "");
        // Resource id 0 leaves the top drawable empty for the no-frame tile.
        item.setCompoundDrawablesWithIntrinsicBounds(0, frameId == -1 ? 0 : frameId, 0, 0);
        // The highlight is worked out again on every bind from the application's frameId, so
        // notifyDataSetChanged after setFrame(-1) moves it.
        item.setBackgroundResource(frameId == activity.application.frameId ? R.color.colorAccent : R.color.transparent);
        if (frameId == -1) {
            item.setOnClickListener(v -> {
                activity.setFrame(-1);
                notifyDataSetChanged();
            });
        } else {
            item.setOnClickListener(new ThumbnailClickListener(this, frameId));
        }
    }
}
