/*
 * Turns the selected photos into a saved .mp4 on a worker thread started for each "VideoName"
 * request. VideoThread snapshots the photo paths, draws each photo (and then each transition step
 * through ImgCreate_Service2D.drawTransition) onto one video-size canvas, lays the frame overlay
 * on top, converts the pixels to YUV and H.264-encodes them into a work file, then adds the song's
 * MP3 frames, finishes the muxer and moves the file into the video folder. Progress goes to the
 * main thread through postProgress and to the notification; the end goes through postComplete.
 * themeType, themeName, postProgress and postComplete are the hooks VideoCreate_Service3D
 * overrides. MyApp.isCancelled is read before every encoded frame, and the preview's theme frames
 * are dropped when the run ends either way.
 */
package com.galrono.photovideomakerwithmusic.Create_Video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Activity.VideoPlay_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.audio.sound.SoundFile;
import app.model.image.ImageData;
import app.progress.task.VideoAddCompleteNotifier;
import app.progress.task.VideoAddProgressNotifier;
import app.storage.FileStorage;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Makes the 2D video: the photos (title frames included) at the selected speed with the 2D theme's
 * transitions between them and the frame overlay on top, H.264 at MyApp's video size in an .mp4
 * with the selected song's MP3 frames as its sound, saved under "VideoName" in the video folder.
 */
public class Video_addCreate_Service2D extends Service {
    /**
     * Packet times use FPS as their timescale, so frame n plays at n/30 s; the one notification id
     * serves progress, the saved video, and the cancel on failure.
     */
    public static final int FPS = 30, NOTIFICATION_ID = 1001;

    public MyApp application = MyApp.instance;
    /**
     * Set by each run: the number of photos, and the frames to encode, which is the divisor of the
     * percentage.
     */
    public int frameCount;
    public int total;
    /**
     * VideoThread runs off the main thread, so the notifiers are posted to the main looper through
     * this handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent == null ? null : intent.getStringExtra("VideoName");
        // Without a name there is nowhere to save, so no thread is started.
        if (name == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Cleared so a cancel from an earlier run does not stop this one at its first frame.
        MyApp.isCancelled = false;
        new VideoThread(name, startId).start();
        return START_NOT_STICKY;
    }

    /**
     * 2 for the 2D themes, 1 for the 3D ones, as MyApp.themeType tells them apart.
     */
    protected int themeType() {
        return 2;
    }

    protected String themeName() {
        return application.selectedTheme2D.toString();
    }

    /**
     * Hands the frames made so far to the progress screen on the main thread.
     */
    protected void postProgress(int done) {
        mainHandler.post(new VideoAddProgressNotifier(this, done));
    }

    protected void postComplete(String path) {
        mainHandler.post(new VideoAddCompleteNotifier(this, path));
    }

    /**
     * Shows the progress (or, with a path, the saved video) in notification 1001.
     */
    void showNotification(int percent, String savedPath) {
        // The channel is created on every call; on Android O and later, creating a channel whose
        // id already exists does not add a second one.
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("video", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "video");
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setContentTitle(getString(savedPath == null ? R.string.making_video : R.string.video_saved));
        if (savedPath == null) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true).setProgress(100, percent, false);
        } else {
            // Tapping the finished notification opens the player on the saved file.
            Intent open = new Intent(this, VideoPlay_Activity.class);
            open.putExtra("KEY_PATH", savedPath);
            open.putExtra("KEY", "FromNotify");
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true).setContentText(new File(savedPath).getName())
                    .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * ARGB pixels to a YUV420J picture with BT.601 limited range (Y 16..235), which players expect;
     * jcodec keeps samples as value - 128.
     */
    static void toPicture(int[] argb, int width, int height, Picture picture) {
        byte[] y = picture.getPlaneData(0), u = picture.getPlaneData(1), v = picture.getPlaneData(2);
        for (int i = 0; i < width * height; i++) {
            int c = argb[i], r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            // Example: white (255,255,255) gives (56100 + 128) >> 8 = 219, plus 16 is 235, stored
            // as 107; black gives 16, stored as -112.
            y[i] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16 - 128);
        }
        // One U and one V sample per 2 by 2 block, from the block's average colour; k walks the
        // block as (0,0), (0,1), (1,0), (1,1). With an odd width or height the last column or row
        // gets no chroma of its own.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int r = 0, g = 0, b = 0;
                for (int k = 0; k < 4; k++) {
                    int c = argb[(row * 2 + k / 2) * width + col * 2 + k % 2];
                    r += (c >> 16) & 255;
                    g += (c >> 8) & 255;
                    b += c & 255;
                }
                r /= 4;
                g /= 4;
                b /= 4;
                // Any grey has weights summing to zero, so white gives (0 + 128) >> 8 = 0, the
                // stored form of the neutral 128.
                u[row * (width / 2) + col] = (byte) ((-38 * r - 74 * g + 112 * b + 128) >> 8);
                v[row * (width / 2) + col] = (byte) ((112 * r - 94 * g - 18 * b + 128) >> 8);
            }
        }
    }

    /**
     * Adds the song's MPEG audio layer III frames, whole frames no longer than the video, as the
     * sound track: one packet a frame, timed in samples at the song's own rate. The song is not
     * decoded: SoundFile finds its frames.
     */
    static void addMusic(MP4Muxer muxer, String path, double seconds) throws IOException {
        SoundFile song = SoundFile.create(path, null);
        // Only whole frames that end within the video. Example: a 44100 Hz song with 1152 samples
        // a frame under a 10 s video gives 441000 / 1152 = 382 frames, about 9.98 s.
        int frames = (int) Math.min(song.numFrames, (long) (seconds * song.sampleRate) / song.samplesPerFrame);
        // The whole file is read, since the frame offsets index into it.
        byte[] mp3 = new byte[(int) song.inputFile.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(song.inputFile))) {
            in.readFully(mp3);
        }
        // The channel mode of the first frame's header: 3 is mono.
        int channels = (mp3[song.frameOffsets[0] + 3] & 255) >> 6 == 3 ? 1 : 2;
        // With no frames no track is added, and the loop below never reaches the null track.
        MuxerTrack track = frames == 0 ? null
                : muxer.addCompressedAudioTrack(Codec.MP3, new AudioFormat(song.sampleRate, 16, channels, true, false));
        for (int i = 0; i < frames; i++) {
            // slice makes each packet start at its frame's offset; its time is i * samplesPerFrame
            // counted at the song's sample rate.
            track.addFrame(Packet.createPacket(ByteBuffer.wrap(mp3, song.frameOffsets[i], song.frameLens[i]).slice(),
                    (long) i * song.samplesPerFrame, song.sampleRate, song.samplesPerFrame, i, Packet.FrameType.KEY, null));
        }
    }

    /**
     * Encodes the video frame after frame into a work file, adds the music, then moves it to the
     * video folder under its name.
     */
    public class VideoThread extends Thread {
        public final String videoName;
        public final int startId;
        int done, percent = -1;
        /**
         * The encoder, picture, pixel array and output buffer are made once per run and reused for
         * every frame.
         */
        H264Encoder encoder = H264Encoder.createH264Encoder();
        MuxerTrack videoTrack;
        Picture picture = Picture.create(MyApp.videoWidth, MyApp.videoHeight, ColorSpace.YUV420J);
        int[] argb = new int[MyApp.videoWidth * MyApp.videoHeight];
        ByteBuffer buffer = ByteBuffer.allocate(MyApp.videoWidth * MyApp.videoHeight * 3);

        public VideoThread(String videoName, int startId) {
            this.videoName = videoName;
            this.startId = startId;
        }

        /**
         * Encodes the picture as the next frame, count times over.
         */
        void encode(int count) throws IOException {
            for (int i = 0; i < count; i++) {
                // The exception sends run to its catch, so the work file is deleted and no video
                // is saved.
                if (MyApp.isCancelled) {
                    throw new IOException("cancelled");
                }
                buffer.clear();
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(picture, buffer);
                // done is both the frame number and its time in 1/30 s units, one unit long.
                videoTrack.addFrame(Packet.createPacket(encoded.getData(), done, FPS, 1, done, encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                done++;
                // Posts only when the whole percentage changes. Example: with total 420, done 4
                // gives 0 and done 5 gives 1, so the first post comes at frame 5.
                if (done * 100 / total != percent) {
                    percent = done * 100 / total;
                    postProgress(done);
                    showNotification(percent, null);
                }
            }
        }

        /**
         * The frame drawn on the canvas, with the frame overlay over it, becomes the picture.
         */
        void takeFrame(Bitmap frame, Canvas canvas, Bitmap overlay) {
            // The overlay is drawn onto the same canvas, so it is part of the pixels read next.
            if (overlay != null) {
                canvas.drawBitmap(overlay, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
            }
            frame.getPixels(argb, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
            toPicture(argb, frame.getWidth(), frame.getHeight(), picture);
        }

        @Override
        public void run() {
            ArrayList<String> paths = new ArrayList<>();
            // A copy of the list, so photos changed on the UI thread during encoding do not change
            // this video.
            for (ImageData image : new ArrayList<>(application.selectedImages)) {
                paths.add(image.imagePath);
            }
            frameCount = paths.size();
            // Example: 2 s a photo gives 60 frames; a speed under 1/60 s rounds to 0 and is raised
            // to 1.
            int stillFrames = Math.max(1, Math.round(application.speed * FPS));
            // Example: 5 photos at 60 frames each plus 4 transitions of 30 gives 420; the floor of
            // 1 keeps the divisor in encode from being zero.
            total = Math.max(1, frameCount * stillFrames + Math.max(0, frameCount - 1) * ImgCreate_Service2D.FRAMES_PER_PAIR);
            // The video is written to a work file in the cache and only moved under its name once
            // complete.
            File work = new File(FileStorage.cacheDir, "video_work.mp4");
            File saved = new File(FileStorage.videoFolder, videoName);
            work.getParentFile().mkdirs();
            saved.getParentFile().mkdirs();
            // The overlay is read from FileStorage.frameFilePath only when a frame is chosen
            // (frameId not -1).
            Bitmap overlay = application.frameId != -1 ? BitmapFactory.decodeFile(FileStorage.frameFilePath) : null;
            Bitmap frame = Bitmap.createBitmap(MyApp.videoWidth, MyApp.videoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            SeekableByteChannel channel = null;
            try {
                channel = NIOUtils.writableChannel(work);
                MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
                videoTrack = muxer.addVideoTrack(Codec.H264, VideoCodecMeta.createSimpleVideoCodecMeta(new Size(MyApp.videoWidth, MyApp.videoHeight), ColorSpace.YUV420J));
                // With no photos this stays null, and the loop below runs zero times.
                Bitmap from = paths.isEmpty() ? null : ImgCreate_Service2D.loadFitted(paths.get(0));
                for (int i = 0; i < paths.size(); i++) {
                    // loadFitted returns a bitmap of the full video size, so the photo repaints
                    // the whole canvas, overlay included.
                    canvas.drawBitmap(from, 0, 0, null);
                    takeFrame(frame, canvas, overlay);
                    encode(stillFrames);
                    // Transition frames only between a photo and the next one, never after the
                    // last.
                    if (i + 1 < paths.size()) {
                        Bitmap to = ImgCreate_Service2D.loadFitted(paths.get(i + 1));
                        for (int k = 0; k < ImgCreate_Service2D.FRAMES_PER_PAIR; k++) {
                            ImgCreate_Service2D.drawTransition(themeType(), themeName(), canvas, from, to, k);
                            takeFrame(frame, canvas, overlay);
                            encode(1);
                        }
                        // The previous photo is no longer needed once its transition is drawn; the
                        // next photo becomes the start of the following pair.
                        from.recycle();
                        from = to;
                    }
                }
                if (application.selectedMusic != null && application.selectedMusic.name != null) {
                    // The video's length in seconds: 420 frames at 30 is 14 s of music at most.
                    addMusic(muxer, application.selectedMusic.name, done / (double) FPS);
                }
                // The muxer is finished and the channel closed before the file is moved, and any
                // file already under the name is deleted first.
                muxer.finish();
                channel.close();
                saved.delete();
                if (!work.renameTo(saved)) {
                    throw new IOException("cannot move the video to " + saved);
                }
                showNotification(100, saved.getAbsolutePath());
                postComplete(saved.getAbsolutePath());
            } catch (Exception e) {
                Log.e("VideoCreate_Service", "video " + videoName, e);
                // Closes the channel left open by the failure, and removes the progress
                // notification.
                NIOUtils.closeQuietly(channel);
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            } finally {
                // The work files: the unfinished video and the preview's theme frames.
                work.delete();
                // Runs on success and failure alike: the preview's transition frames are deleted
                // and their list emptied.
                FileStorage.deleteThemeFiles(themeName());
                application.generatedFrames.clear();
                frame.recycle();
                stopSelf(startId);
            }
        }
    }
}
