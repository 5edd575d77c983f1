/*
 * A RecyclerView that keeps a single EmptyObserver attached to whichever adapter it holds, and
 * stores an optional view set through setEmptyView. setAdapter moves the observer from the old
 * adapter to the new one and then calls onChanged once, so the observer reacts to the new contents
 * immediately.
 */
package com.galrono.photovideomakerwithmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.music.core.widget.EmptyObserver;

public class Empty_RecyclerView extends RecyclerView {
    public View emptyView;
    /**
     * One instance for the view's whole life, so the unregister call finds the same object that
     * was registered earlier.
     */
    public RecyclerView.AdapterDataObserver emptyObserver = new EmptyObserver(this);

    public Empty_RecyclerView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet,0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Registering on each new adapter lets the observer follow that adapter's data changes;
        // it leaves the old one first.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(this.emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.emptyObserver);
        }
        // Called directly, so the observer also runs for the adapter just set, including null,
        // before any data change.
        this.emptyObserver.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
