/*
 * On any item tap, scrolls the fragment's list relative to the static
 * AddStartEndbbb_Activity.lastTabIndex so that the items next to it come into view. The tapped
 * view and position are not used. The layout manager supplies the first and last visible positions
 * that each check is made against.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

import app.music.recycler.RecyclerItemTouch;

public class ScrollItemClickListener implements RecyclerItemTouch.ItemTouchCallback {
    public final Splash_Screen.SplashFragment fragment;
    public final LinearLayoutManager manager;

    public ScrollItemClickListener(Splash_Screen.SplashFragment fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override // app.music.recycler.RecyclerItemTouch.ItemTouchCallback
    public void onItemClick(View view, int i) {
        // Taken when lastTabIndex is at least 2 away from findFirstVisibleItemPosition(). For example, with it at 5 it is
        // taken for index 3 or less, or 7 or more.
        if (AddStartEndbbb_Activity.lastTabIndex < this.manager.findFirstVisibleItemPosition() && this.manager.findFirstVisibleItemPosition() - 1 != AddStartEndbbb_Activity.lastTabIndex
                || AddStartEndbbb_Activity.lastTabIndex - this.manager.findFirstVisibleItemPosition() >= 2) {
            // No scroll happens when lastTabIndex is more than one past the last visible item; for
            // example, index 12 with the last visible item at 10 does nothing.
            if (AddStartEndbbb_Activity.lastTabIndex <= this.manager.findLastVisibleItemPosition() + 1) {
                // The target is lastTabIndex + 2, or + 1 when the index equals getItemCount() - 2.
                // For example, with 10 items, index 8 targets 9.
                if (this.fragment.adapter.getItemCount() - 2 == AddStartEndbbb_Activity.lastTabIndex) {
                    this.fragment.listView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex + 1);
                } else {
                    this.fragment.listView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex + 2);
                }
            }
        } else {
            // Reached when lastTabIndex is within one of the first visible position; index 1 goes
            // to 0 because 1 - 2 would be -1.
            if (AddStartEndbbb_Activity.lastTabIndex == 1) {
                this.fragment.listView.smoothScrollToPosition(0);
            } else {
                // Targets two positions before the index; for example, index 6 targets position 4.
                this.fragment.listView.smoothScrollToPosition(AddStartEndbbb_Activity.lastTabIndex - 2);
            }
        }
    }

    /**
     * Press and release need no scrolling.
     */
    @Override // app.music.recycler.RecyclerItemTouch.ItemTouchCallback
    public void onItemPressed(View view, int i) {
    }

    @Override // app.music.recycler.RecyclerItemTouch.ItemTouchCallback
    public void onItemReleased(View view, int i) {
    }
}
