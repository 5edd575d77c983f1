package com.galrono.photovideomakerwithmusic.Create_Video.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.IBinder;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.MyApp;

import app.model.image.ImageData;
import app.music.theme.ThemeStyle2D;
import app.music.theme.ThemeStyle3D;
import app.progress.task.ImageProgressNotifier;
import app.storage.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Draws the selected 2D theme's transition frames between each pair of photos into the theme's
 * folder, for the preview to play between the photos. The video services draw the same frames
 * through drawTransition.
 */
public class ImgCreate_Service2D extends Service {
    /**
     * Frames drawn for the change from one photo to the next.
     */
    public static final int FRAMES_PER_PAIR = 30;
    /**
     * Raised by every start, so a run for an older start (another theme, other photos) stops.
     */
    public static volatile int generation;

    public MyApp application = MyApp.instance;
    public int frameCount;
    public int total;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String theme = intent == null ? null : intent.getStringExtra("selected_theme");
        if (theme == null) {
            theme = application.getSelectedTheme();
        }
        new FrameThread(theme, ++generation, startId).start();
        return START_NOT_STICKY;
    }

    /**
     * 2 for the 2D themes, 1 for the 3D ones, as MyApp.themeType tells them apart.
     */
    protected int themeType() {
        return 2;
    }

    /**
     * Draws step k (0..FRAMES_PER_PAIR-1) of the named theme's change from one photo to the next.
     */
    public static void drawTransition(int themeType, String theme, Canvas canvas, Bitmap from, Bitmap to, int k) {
        float t = (k + 1) / (float) (FRAMES_PER_PAIR + 1);
        if (themeType == 1) {
            ThemeStyle3D.valueOf(theme).drawTransition(canvas, from, to, t);
        } else {
            ThemeStyle2D.valueOf(theme).drawTransition(canvas, from, to, t);
        }
    }

    /**
     * The photo fitted whole into the video size, centred on black.
     */
    public static Bitmap loadFitted(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Decodes no larger than about twice the video size, to spare memory on camera photos.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= MyApp.videoWidth * 2
                && options.outHeight / (options.inSampleSize * 2) >= MyApp.videoHeight * 2) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap photo = BitmapFactory.decodeFile(path, options);
        Bitmap fitted = Bitmap.createBitmap(MyApp.videoWidth, MyApp.videoHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(fitted);
        canvas.drawColor(Color.BLACK);
        if (photo != null) {
            float scale = Math.min(MyApp.videoWidth / (float) photo.getWidth(), MyApp.videoHeight / (float) photo.getHeight());
            float w = photo.getWidth() * scale, h = photo.getHeight() * scale;
            float left = (MyApp.videoWidth - w) / 2, top = (MyApp.videoHeight - h) / 2;
            canvas.drawBitmap(photo, null, new RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            photo.recycle();
        }
        return fitted;
    }

    /**
     * Writes the frames pair after pair, adding each to MyApp.generatedFrames, while its start is
     * the latest and its theme is the one in force.
     */
    public class FrameThread extends Thread {
        public final String theme;
        public final int runGeneration, startId;

        public FrameThread(String theme, int runGeneration, int startId) {
            this.theme = theme;
            this.runGeneration = runGeneration;
            this.startId = startId;
        }

        boolean isCurrent() {
            return runGeneration == generation && !MyApp.isCancelled && MyApp.themeType == themeType()
                    && theme.equals(application.getSelectedTheme());
        }

        @Override
        public void run() {
            ArrayList<String> paths = new ArrayList<>();
            for (ImageData image : new ArrayList<>(application.selectedImages)) {
                paths.add(image.imagePath);
            }
            frameCount = paths.size();
            total = Math.max(0, frameCount - 1) * FRAMES_PER_PAIR;
            File folder = FileStorage.themeDir(theme);
            folder.mkdirs();
            Bitmap frame = Bitmap.createBitmap(MyApp.videoWidth, MyApp.videoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            Bitmap from = paths.isEmpty() ? null : loadFitted(paths.get(0));
            try {
                for (int pair = 0; pair + 1 < paths.size() && isCurrent(); pair++) {
                    Bitmap to = loadFitted(paths.get(pair + 1));
                    for (int k = 0; k < FRAMES_PER_PAIR; k++) {
                        drawTransition(themeType(), theme, canvas, from, to, k);
                        File file = new File(folder, "frame_" + pair + "_" + k + ".jpg");
                        FileOutputStream out = new FileOutputStream(file);
                        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        synchronized (application.generatedFrames) {
                            if (!isCurrent()) {
                                return;
                            }
                            application.generatedFrames.add(file.getAbsolutePath());
                        }
                        new ImageProgressNotifier(ImgCreate_Service2D.this).run();
                    }
                    from.recycle();
                    from = to;
                }
            } catch (Exception e) {
                Log.e("ImgCreate_Service", "theme frames", e);
            } finally {
                frame.recycle();
                if (runGeneration == generation) {
                    stopSelf(startId);
                }
            }
        }
    }
}
