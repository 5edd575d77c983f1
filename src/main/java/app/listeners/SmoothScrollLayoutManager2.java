package app.listeners;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager whose smooth scrolls move slower than the default.
 */
public class SmoothScrollLayoutManager2 extends LinearLayoutManager {
    public final EndFrameFragment host;

    public SmoothScrollLayoutManager2(EndFrameFragment host, Context context, int i, boolean z) {
        super(context, i, z);
        this.host = host;
    }

    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(host.getContext()) {
            // Slower scrolling: 300 ms per inch
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Example: at 480 dpi this gives 300 / 480 = 0.625 ms per pixel, so 100 px takes
                // about 62 ms.
                return 300.0f / ((float) displayMetrics.densityDpi);
            }
        };
        smoothScroller.setTargetPosition(i);
        // The state argument is not read; only the target position i is used.
        startSmoothScroll(smoothScroller);
    }
}
