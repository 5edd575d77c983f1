package com.galrono.photovideomakerwithmusic.Activity;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.MyApp;

/**
 * Plays the slideshow before it is saved. (Body: issue 8.)
 */
public class VideoPreview_Activity extends AppCompatActivity {
    public static VideoPreview_Activity instance;

    public MyApp application = MyApp.instance;
    public Handler handler = new Handler();
    public PlaybackRunnable playbackRunnable = new PlaybackRunnable();
    public PreviewHandler previewHandler = new PreviewHandler();
    public String strVideoName;
    public float selectedSpeed;

    /**
     * Free space where videos are saved, in MB.
     */
    public static long getFreeStorage() {
        return 0;
    }

    public void onThemeChanged() {
    }

    public void setFrame(int frameId) {
    }

    public class PlaybackRunnable implements Runnable {
        public boolean isPaused;

        @Override
        public void run() {
        }

        public void pause() {
            isPaused = true;
        }
    }

    public class PreviewHandler extends Handler {
        public void reload() {
        }
    }

    public abstract class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public VideoPreview_Activity outer = VideoPreview_Activity.this;
    }
}
