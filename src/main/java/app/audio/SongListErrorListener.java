package app.audio;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Keeps a final reference to the fragment it was created with. When the song list can't be had,
 * it stops the progress and says so.
 */
public class SongListErrorListener implements Response.ErrorListener {
    public final OnlineFragment fragment;

    public SongListErrorListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.noDataText.setVisibility(View.VISIBLE);
        fragment.noDataText.setText("No Internet connection!");
    }
}
