package app.audio;

import com.android.volley.Response;

public class OnlineSongsListener implements Response.Listener<String> {
    public final OnlineSongFragment2 fragment;

    public OnlineSongsListener(OnlineSongFragment2 fragment) {
        this.fragment = fragment;
    }

}
