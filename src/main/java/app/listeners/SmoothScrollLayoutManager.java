/*
 * A linear layout manager whose smooth scrolls run at a slower fixed pace. Each
 * smoothScrollToPosition call builds a new LinearSmoothScroller with an overridden speed and
 * starts it toward the given position.
 */
package app.listeners;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Used only to give the scroller its context.
     */
    public final Splash_Screen.SplashFragment fragment;

    public SmoothScrollLayoutManager(Splash_Screen.SplashFragment fragment, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.fragment = fragment;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Smooth scroller that moves at 300 ms per inch.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(this.fragment.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel; at 480 dpi this is 300 / 480 = 0.625, so 1000
                // pixels take about 625 ms.
                return 300.0f / displayMetrics.densityDpi;
            }
        };
        // The target must be set before startSmoothScroll.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
