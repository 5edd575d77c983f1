/*
 * Watches touches on a RecyclerView without taking them. Each intercepted event goes to a
 * GestureDetector, and when that reports a single tap over a row, the callback gets that row's
 * view and adapter position.
 */
package app.music.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a tap on a list row into onItemClick with the row's view and position.
 */
public class RecyclerItemTouch implements RecyclerView.OnItemTouchListener {
    public final ItemTouchCallback callback;
    public final GestureDetector detector;

    public RecyclerItemTouch(Context context, ItemTouchCallback callback) {
        this.callback = callback;
        // Because onSingleTapUp returns true, the detector returns true on the up event of a tap.
        // Down events, scrolls and flings return false, so they never trigger the callback.
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null && detector.onTouchEvent(event)) {
            // For a row that is being removed, the position can be NO_POSITION (-1), and it is
            // passed on as it is.
            callback.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // The row's own click listener still gets the tap.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    public interface ItemTouchCallback {
        void onItemClick(View view, int position);

        /**
         * The press and release hooks default to doing nothing and are never called here, so
         * implementers need only onItemClick.
         */
        default void onItemPressed(View view, int position) {
        }

        default void onItemReleased(View view, int position) {
        }
    }
}
