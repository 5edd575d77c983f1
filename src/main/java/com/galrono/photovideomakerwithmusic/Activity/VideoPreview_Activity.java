package com.galrono.photovideomakerwithmusic.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service2D;
import com.galrono.photovideomakerwithmusic.Create_Video.service.ImgCreate_Service3D;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.Music.Music_Activity;
import com.galrono.photovideomakerwithmusic.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.adapters.FrameAdapter;
import app.adapters.ThemeAdapter2D;
import app.adapters.ThemeAdapter3D;
import app.listeners.ClearAndExitListener;
import app.listeners.ConsumeTouchListener;
import app.listeners.PlaybackController;
import app.listeners.SaveVideoClickListener;
import app.listeners.SheetStateCallback;
import app.listeners.SpeedSelectListener;
import app.model.image.ImageData;
import app.storage.FileStorage;
import app.ui.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Plays the slideshow before it is saved: the photos (title frames included) at the selected speed
 * with the theme's transition frames between them where the frame services have made them, the
 * frame overlay above and the song. The bottom sheet changes theme, frame, speed, music, photos and
 * titles, and saves.
 */
public class VideoPreview_Activity extends AppCompatActivity {
    public static VideoPreview_Activity instance;
    /**
     * Request codes of the music and photo screens, which answer RESULT_OK after a change.
     */
    public static final int REQUEST_MUSIC = 101, REQUEST_PHOTOS = 102;
    /**
     * The speeds offered, in seconds per photo.
     */
    public static final float[] SPEEDS = {1, 2, 3, 4, 5};

    public MyApp application = MyApp.instance;
    public Handler handler = new Handler();
    public PlaybackRunnable playbackRunnable = new PlaybackRunnable();
    public PreviewHandler previewHandler = new PreviewHandler();
    public String strVideoName;
    public float selectedSpeed;
    public ImageView previewView, frameView, playView;
    public MediaPlayer player;

    /**
     * Free space where videos are saved, in MB.
     */
    public static long getFreeStorage() {
        File folder = FileStorage.videoFolder;
        while (folder != null && !folder.exists()) {
            folder = folder.getParentFile();
        }
        return folder == null ? 0 : folder.getUsableSpace() / (1024 * 1024);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        MyApp.isCancelled = false;
        setContentView(R.layout.activity_video_preview);
        selectedSpeed = application.speed;
        previewView = findViewById(R.id.ivPreview);
        frameView = findViewById(R.id.ivFrame);
        playView = findViewById(R.id.ivPlayPause);
        findViewById(R.id.previewArea).setOnClickListener(v -> {
            if (playbackRunnable.isPaused) {
                playbackRunnable.play();
            } else {
                playbackRunnable.pause();
            }
        });
        showList(R.id.rvThemes2D, new ThemeAdapter2D(this));
        showList(R.id.rvThemes3D, new ThemeAdapter3D(this));
        showList(R.id.rvFrames, new FrameAdapter(this));
        showList(R.id.rvSpeed, new SpeedAdapter());
        View sheet = findViewById(R.id.bottomSheet);
        sheet.setOnTouchListener(new ConsumeTouchListener(this));
        BottomSheetBehavior.from(sheet).addBottomSheetCallback(new SheetStateCallback(this));
        findViewById(R.id.btnSave).setOnClickListener(new SaveVideoClickListener(this));
        findViewById(R.id.btnMusic).setOnClickListener(v -> startActivityForResult(new Intent(this, Music_Activity.class), REQUEST_MUSIC));
        findViewById(R.id.btnEditPhotos).setOnClickListener(v -> startActivityForResult(new Intent(this, Swap_oneEditImage_Activity.class).putExtra("ISFROMPREVIEW", true), REQUEST_PHOTOS));
        // The title screen's Done closes this preview and opens a new one.
        findViewById(R.id.btnEditTitles).setOnClickListener(v -> startActivity(new Intent(this, AddStartEndbbb_Activity.class).putExtra("ISFROMPREVIEW", true)));
        setFrame(application.frameId);
        loadMusic();
        makeThemeFrames();
        playbackRunnable.play();
    }

    void showList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        playbackRunnable.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(playbackRunnable);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage(R.string.discard_video)
                .setPositiveButton(R.string.discard, new ClearAndExitListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MUSIC) {
            loadMusic();
        } else if (requestCode == REQUEST_PHOTOS) {
            makeThemeFrames();
        }
        previewHandler.reload();
    }

    /**
     * Plays MyApp.selectedMusic (the song's path is its name) along with the slideshow.
     */
    void loadMusic() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (application.selectedMusic == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(application.selectedMusic.name);
            player.setLooping(true);
            player.prepare();
        } catch (Exception e) {
            Log.e("VideoPreview_Activity", "music " + application.selectedMusic.name, e);
            player.release();
            player = null;
        }
    }

    /**
     * Drops the transition frames made so far and stops their making, so none of another theme or
     * of other photos is shown.
     */
    void clearThemeFrames() {
        synchronized (application.generatedFrames) {
            ImgCreate_Service2D.generation++;
            application.generatedFrames.clear();
        }
    }

    /**
     * Has the frame service of the theme in force make its transition frames for the photos as they
     * are now.
     */
    void makeThemeFrames() {
        clearThemeFrames();
        Intent intent = new Intent(this, MyApp.themeType == 1 ? ImgCreate_Service3D.class : ImgCreate_Service2D.class);
        intent.putExtra("selected_theme", application.getSelectedTheme());
        startService(intent);
    }

    /**
     * A theme list picked another theme; its service is started next.
     */
    public void onThemeChanged() {
        clearThemeFrames();
        previewHandler.reload();
    }

    /**
     * Shows the frame overlay (-1: none) over the slideshow, at the video size so it lies on the
     * slides as it will on the video.
     */
    public void setFrame(int frameId) {
        application.frameId = frameId;
        if (frameId == -1) {
            frameView.setImageDrawable(null);
        } else {
            frameView.setImageBitmap(UiUtils.scaleToVideoSize(BitmapFactory.decodeResource(getResources(), frameId), MyApp.videoWidth, MyApp.videoHeight));
        }
    }

    /**
     * Shows the slideshow step by step: a photo for the selected speed, then (where made) the 30
     * transition frames to the next one, 1/30 s each; after the last photo it starts over.
     */
    public class PlaybackRunnable implements Runnable, PlaybackController {
        public boolean isPaused = true;
        /**
         * The photo shown, and the transition frame after it that shows (-1: the photo itself).
         */
        public int photo, transitionFrame = -1;
        /**
         * False while the step is still to be shown, as when playback starts or resumes.
         */
        boolean stepFirst;

        @Override
        public void run() {
            ArrayList<ImageData> images = application.selectedImages;
            ArrayList<String> frames = application.generatedFrames;
            if (isPaused || images.isEmpty()) {
                return;
            }
            String framePath = null;
            synchronized (frames) {
                if (stepFirst) {
                    // On to the next transition frame where it has been made, else to the next photo.
                    if (transitionFrame + 1 < ImgCreate_Service2D.FRAMES_PER_PAIR && photo + 1 < images.size()
                            && frames.size() >= (photo + 1) * ImgCreate_Service2D.FRAMES_PER_PAIR) {
                        transitionFrame++;
                    } else {
                        photo++;
                        transitionFrame = -1;
                    }
                }
                // Frames dropped for another theme are skipped.
                if (transitionFrame >= 0 && photo * ImgCreate_Service2D.FRAMES_PER_PAIR + transitionFrame >= frames.size()) {
                    photo++;
                    transitionFrame = -1;
                }
                if (transitionFrame >= 0) {
                    framePath = frames.get(photo * ImgCreate_Service2D.FRAMES_PER_PAIR + transitionFrame);
                }
            }
            if (photo >= images.size()) {
                reset();
            }
            stepFirst = true;
            previewView.setImageBitmap(framePath == null ? ImgCreate_Service2D.loadFitted(images.get(photo).imagePath) : BitmapFactory.decodeFile(framePath));
            handler.postDelayed(this, framePath == null ? (long) (selectedSpeed * 1000) : 1000 / ImgCreate_Service2D.FRAMES_PER_PAIR);
        }

        @Override
        public void setFrameIndex(int position) {
            photo = position / (ImgCreate_Service2D.FRAMES_PER_PAIR + 1);
            transitionFrame = position % (ImgCreate_Service2D.FRAMES_PER_PAIR + 1) - 1;
        }

        /**
         * The step shown: each photo counts as one step followed by its 30 transition frames.
         */
        @Override
        public int getFrameIndex() {
            return photo * (ImgCreate_Service2D.FRAMES_PER_PAIR + 1) + transitionFrame + 1;
        }

        @Override
        public void play() {
            isPaused = false;
            stepFirst = false;
            handler.removeCallbacks(this);
            handler.post(this);
            if (player != null) {
                player.start();
            }
            hideControls();
        }

        @Override
        public void pause() {
            isPaused = true;
            handler.removeCallbacks(this);
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            showControls();
        }

        @Override
        public void showControls() {
            playView.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideControls() {
            playView.setVisibility(View.GONE);
        }

        @Override
        public void reset() {
            setFrameIndex(0);
            if (player != null) {
                player.seekTo(0);
            }
        }
    }

    public class PreviewHandler extends Handler {
        /**
         * Plays the slideshow again from the start, with the speed, song and frames now chosen.
         */
        public void reload() {
            playbackRunnable.pause();
            playbackRunnable.reset();
            playbackRunnable.play();
        }
    }

    /**
     * The speeds to choose from; the selected one is drawn in the accent colour.
     */
    public class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public VideoPreview_Activity outer = VideoPreview_Activity.this;

        @Override
        public int getItemCount() {
            return SPEEDS.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(outer);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView text = (TextView) holder.itemView;
            text.setText(String.format(Locale.US, "%.0f s", SPEEDS[position]));
            text.setTextColor(getResources().getColor(SPEEDS[position] == outer.selectedSpeed ? R.color.colorAccent : R.color.black1));
            text.setOnClickListener(new SpeedSelectListener(this, SPEEDS[position]));
        }
    }
}
