package app.audio;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OnlineSongsListener implements Response.Listener<String> {
    public final OnlineSongFragment2 fragment;

    public OnlineSongsListener(OnlineSongFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * The server answers a JSON array with one object per song: its category's id and name, the
     * song's name and its download URL. Each becomes a SongMeta the song lists read (category name
     * in title, category id in artist, song name in path, URL in album).
     */
    @Override
    public void onResponse(String response) {
        ArrayList<SongMeta> songs = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SongMeta song = new SongMeta();
                song.artist = object.getString("category_id");
                song.title = object.getString("category");
                song.path = object.getString("name");
                song.album = object.getString("url");
                songs.add(song);
            }
        } catch (JSONException e) {
            Log.e("OnlineSongsListener", "bad song list", e);
        }
        OnlineSongFragment2.songCache = songs;
        fragment.songs = songs;
        fragment.setupCategoryTabs();
    }
}
