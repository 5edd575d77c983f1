package app.audio;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class OnlineSongsListener implements Response.Listener<String> {
    public final OnlineFragment fragment;

    public OnlineSongsListener(OnlineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The server answers a JSON array with one object per song: its category's id and name, the
     * song's name and its download URL. Each becomes a SongMeta the song lists read.
     */
    @Override
    public void onResponse(String response) {
        ArrayList<SongMeta> songs = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                SongMeta song = new SongMeta();
                song.categoryId = object.getString("category_id");
                song.category = object.getString("category");
                song.name = object.getString("name");
                song.url = object.getString("url");
                songs.add(song);
            }
        } catch (JSONException e) {
            Log.e("OnlineSongsListener", "bad song list", e);
        }
        OnlineFragment.songCache = songs;
        fragment.songs = songs;
        fragment.setupCategoryTabs();
    }
}
