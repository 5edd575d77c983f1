/*
 * Item-click callback for the list in EndFrameFragment: it ignores the clicked view and position
 * and scrolls around the static AddStartEndbbb_Activity.lastTabIndex, relative to the visible
 * range. Long and double clicks do nothing.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;

import app.music.recycler.RecyclerItemTouch;

public class ScrollNavigationListener implements RecyclerItemTouch.ItemTouchCallback {
    public final EndFrameFragment host;
    public final LinearLayoutManager layoutManager;

    public ScrollNavigationListener(EndFrameFragment host, LinearLayoutManager layoutManager) {
        this.host = host;
        this.layoutManager = layoutManager;
    }

    /**
     * && binds tighter than ||, so with first visible f the outer test holds when lastTabIndex is
     * below f-1 or at least f+2; indexes f-1, f and f+1 scroll backwards instead.
     */
    public void onItemClick(View view, int i) {
        // Scroll the list so that the selected item does not sit at its edge
        if (AddStartEndbbb_Activity.lastTabIndex < this.layoutManager.findFirstVisibleItemPosition() && this.layoutManager.findFirstVisibleItemPosition() - 1 != AddStartEndbbb_Activity.lastTabIndex || AddStartEndbbb_Activity.lastTabIndex - this.layoutManager.findFirstVisibleItemPosition() >= 2) {
            // Does nothing when lastTabIndex is more than one past the last visible item. Example
            // with 10 items: index 8 scrolls to 9, index 5 to 7.
            if (AddStartEndbbb_Activity.lastTabIndex <= this.layoutManager.findLastVisibleItemPosition() + 1) {
                // The second-to-last item scrolls only one ahead, since the last item has index
                // lastTabIndex + 1.
                if (this.host.adapter.getItemCount() - 2 == AddStartEndbbb_Activity.lastTabIndex) {
                    this.host.recyclerView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex + 1);
                } else {
                    this.host.recyclerView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex + 2);
                }
            }
        } else if (AddStartEndbbb_Activity.lastTabIndex == 1) {
            this.host.recyclerView.smoothScrollToPosition(0);
        } else {
            // Example: first visible 4 and lastTabIndex 5 scrolls to 3; index 1 goes to 0 instead,
            // since 1 - 2 would be -1.
            this.host.recyclerView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex - 2);
        }
    }

    public void onItemLongClick(View view, int i) {
    }

    public void onItemDoubleClick(View view, int i) {
    }
}
