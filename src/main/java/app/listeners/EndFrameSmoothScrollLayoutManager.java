/*
 * Linear layout manager whose smoothScrollToPosition uses a slowed scroller, so programmatic
 * scrolls in the list glide rather than jump; layout itself is plain LinearLayoutManager
 * behaviour.
 */
package app.listeners;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class EndFrameSmoothScrollLayoutManager extends LinearLayoutManager {
    public final EndFrameFragment host;

    public EndFrameSmoothScrollLayoutManager(EndFrameFragment host, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.host = host;
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(host.getContext()) {
            // Slower scrolling: 300 ms per inch
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel: at 480 dpi it is 0.625 ms, so a 960-pixel
                // scroll takes 600 ms, against the library default of 25 ms per inch.
                return 300.0f / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        // The state argument is not read; only the target position is used.
        startSmoothScroll(smoothScroller);
    }
}
