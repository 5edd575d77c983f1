/*
 * On click, sends the row position captured at construction to the offline fragment's song
 * selection.
 */
package app.audio;

import android.view.View;

public class SongRowClickListener implements View.OnClickListener {
    public final OfflineSongAdapter adapter;
    public final int position;

    public SongRowClickListener(OfflineSongAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Passes the adapter's items as they are at the moment of the click.
        OfflineFragment.instance.onSongSelected(this.position, this.adapter.items);
    }
}
