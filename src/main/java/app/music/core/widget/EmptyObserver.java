/*
 * Swaps a list for its empty view whenever the adapter reports a full change: zero items show the
 * empty view and hide the list, and any items do the reverse. Only onChanged is overridden, so
 * item-range notifications leave both views as they are.
 */
package app.music.core.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.view.Empty_RecyclerView;

/**
 * Shows the list's empty view instead of the list while its adapter has no items.
 */
public class EmptyObserver extends RecyclerView.AdapterDataObserver {
    public final Empty_RecyclerView recyclerView;

    public EmptyObserver(Empty_RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Does nothing until both an adapter and an empty view are set.
        if (adapter == null || recyclerView.emptyView == null) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        recyclerView.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
