/*
 * Handles a click on one offline list row by reporting its fixed position to the fragment's song
 * selection.
 */
package app.audio;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {

    public final OfflineSongAdapter adapter;
    public final int position;

    public PositionClickListener(OfflineSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // adapter.items is read at click time, so the current list goes along.
        OfflineFragment.instance.onSongSelected(this.position, this.adapter.items);
    }
}
