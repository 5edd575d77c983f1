/*
 * Builds a fixed two-photo creation in the shared app state, runs each video service (2D and 3D)
 * beside the progress screen, then opens the saved MP4 with JCodec to check its frames and audio.
 * setUp points FileStorage at temporary folders, writes a red and a blue photo, a green-border
 * overlay and a copy of the bundled song, and sets a 64 by 112 output size. makeVideo polls the
 * main looper until the progress screen has started the player and the service has emptied
 * generatedFrames. checkVideo decodes only the first frame, and it compares the raw MP3 bytes in
 * the audio track with the song file. The 3D test changes the static themeType and sets it back to
 * 2 in finally.
 */
package com.galrono.photovideomakerwithmusic.Create_Video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.Progress_Activity_acty;
import com.galrono.photovideomakerwithmusic.Activity.VideoPlay_Activity;
import com.galrono.photovideomakerwithmusic.MyApp;
import com.galrono.photovideomakerwithmusic.R;

import app.audio.MediaItem;
import app.model.image.ImageData;
import app.music.theme.ThemeStyle2D;
import app.music.theme.ThemeStyle3D;
import app.storage.FileStorage;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The video services make an MP4 of two small photos with a song, reporting to the progress screen,
 * which opens the player on the saved file.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {
    /**
     * Each test gets fresh cache and video folders, which are removed afterwards, so files left by
     * one service run can't satisfy the other test's checks.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    MyApp app;
    byte[] song;

    @Before
    public void setUp() throws Exception {
        // MyApp.instance is a static singleton that outlives a single test, so every field the
        // services read is set here rather than left from an earlier run.
        app = MyApp.instance;
        app.resetCreation();
        app.speed = 1;
        app.selectedTheme2D = ThemeStyle2D.Slide;
        app.selectedTheme3D = ThemeStyle3D.Cube;
        // These sizes match the overlay bitmap and the sizes checkVideo asserts. Both are even, as
        // 4:2:0 chroma needs: the V plane is 32 by 56, which is why checkVideo indexes it at 28 *
        // 32 + 16.
        MyApp.videoWidth = 64;
        MyApp.videoHeight = 112;
        FileStorage.cacheDir = temp.newFolder("cache");
        FileStorage.videoFolder = temp.newFolder("videos");
        FileStorage.frameFilePath = new File(FileStorage.cacheDir, "frame.png").getAbsolutePath();
        // RED is added first, so it is the first entry of selectedImages and the colour checkVideo
        // expects in frame one. The colour int goes into the file name to keep the two paths
        // distinct.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            new Canvas(photo).drawColor(color);
            ImageData image = new ImageData();
            image.imagePath = write(photo, new File(temp.getRoot(), "photo" + color + ".png"));
            app.selectedImages.add(image);
        }
        // A green border 8 px wide as the frame overlay.
        Bitmap overlay = Bitmap.createBitmap(64, 112, Bitmap.Config.ARGB_8888);
        Paint border = new Paint();
        border.setColor(Color.GREEN);
        border.setStyle(Paint.Style.STROKE);
        // A stroke is centred on the rectangle's edge, so a 16 px stroke drawn along the bitmap's
        // border leaves 8 px inside the image; checkVideo samples column 2, which falls within
        // that band.
        border.setStrokeWidth(16);
        new Canvas(overlay).drawRect(0, 0, 64, 112, border);
        write(overlay, new File(FileStorage.frameFilePath));
        app.frameId = R.drawable.frame_1;
        // The default song: 7.5 s of 44.1 kHz mono MP3 behind an ID3 tag, its first frame an Info frame.
        song = Files.readAllBytes(new File("src/main/res/raw/_2.mp3").toPath());
        app.selectedMusic = new MediaItem();
        app.selectedMusic.name = write(song, new File(temp.getRoot(), "song.mp3"));
    }

    /**
     * Encodes as PNG (the quality argument has no effect on that format) and returns the absolute
     * path, so callers can store the result directly in a path field.
     */
    static String write(Bitmap bitmap, File file) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return write(png.toByteArray(), file);
    }

    static String write(byte[] data, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file.getAbsolutePath();
    }

    /**
     * Runs the service while the progress screen shows, until the screen opens the player; checks
     * the screen and the player's intent and gives the saved file.
     */
    File makeVideo(Class<? extends Service> service, String name) throws Exception {
        // The progress screen is created and idled before the service starts, so it is already
        // showing when the service begins to report.
        Progress_Activity_acty progress = Robolectric.buildActivity(Progress_Activity_acty.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.adContainer.getVisibility());
        // The preview's theme frames, work files that the service clears.
        FileStorage.themeDir(app.getSelectedTheme()).mkdirs();
        app.generatedFrames.add("preview frame");
        // The VideoName extra is the file name inside videoFolder; the player intent's KEY_PATH
        // must point at that file.
        Robolectric.buildService(service, new Intent().putExtra("VideoName", name)).create().startCommand(0, 1);
        Intent player = null;
        // The service's thread clears its work files after it posts the completion.
        for (long end = System.currentTimeMillis() + 60000;
                (player == null || !app.generatedFrames.isEmpty()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (player == null) {
                player = shadowOf(progress).getNextStartedActivity();
            }
        }
        // If the 60 s limit ran out first, player is still null and the test fails here.
        assertNotNull(player);
        assertEquals(100, progress.progressBar.getProgress());
        assertEquals("100%", progress.percentText.getText().toString());
        assertTrue(progress.isFinishing());
        assertEquals(VideoPlay_Activity.class.getName(), player.getComponent().getClassName());
        assertEquals("FromProgress", player.getStringExtra("KEY"));
        File saved = new File(FileStorage.videoFolder, name);
        assertEquals(saved.getAbsolutePath(), player.getStringExtra("KEY_PATH"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 1001 must carry the saved-video title string.
        assertEquals(app.getString(R.string.video_saved), shadowOf(notifications).getNotification(1001).extras.getString("android.title"));
        // The work files are gone.
        assertFalse(new File(FileStorage.cacheDir, "video_work.mp4").exists());
        assertFalse(FileStorage.themeDir(app.getSelectedTheme()).exists());
        assertTrue(app.generatedFrames.isEmpty());
        return saved;
    }

    /**
     * 1 s per photo and 30 transition frames: 90 frames at 30 a second, the first the red photo in
     * BT.601 limited range under the green overlay, and 3 s of the song's frames after its Info
     * frame.
     */
    void checkVideo(File video) throws Exception {
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrack videoTrack = demuxer.getVideoTrack();
        DemuxerTrackMeta meta = videoTrack.getMeta();
        assertEquals(Codec.H264, meta.getCodec());
        // Two photos at 1 s each and 30 fps give 60 frames, plus 30 transition frames, for 90 in
        // all; 90 frames at 30 a second is the 3.0 s duration checked next.
        assertEquals(90, meta.getTotalFrames());
        assertEquals(3.0, meta.getTotalDuration(), 0.001);
        assertEquals(64, meta.getVideoCodecMeta().getSize().getWidth());
        assertEquals(112, meta.getVideoCodecMeta().getSize().getHeight());
        // The decoder is set up from the track's codec private data. The output is decoded into a
        // 64 by 112 YUV420J picture buffer.
        Picture first = H264Decoder.createH264DecoderFromCodecPrivate(meta.getCodecPrivate())
                .decodeFrame(videoTrack.nextFrame().getData(), Picture.create(64, 112, ColorSpace.YUV420J).getData());
        // JCodec keeps samples as signed bytes offset by 128, hence the + 128 to get 0 to 255.
        // Luma index 56 * 64 + 32 is row 56, column 32, the centre of the frame; the tolerance of
        // 4 allows for encoder loss.
        int centreY = first.getPlaneData(0)[56 * 64 + 32] + 128, centreV = first.getPlaneData(2)[28 * 32 + 16] + 128;
        assertEquals(81, centreY, 4);
        assertEquals(240, centreV, 4);
        // Column 2 of the centre row lies inside the green border, so its luma differs from the
        // red centre's 81.
        assertEquals(145, first.getPlaneData(0)[56 * 64 + 2] + 128, 4);

        assertEquals(1, demuxer.getAudioTracks().size());
        DemuxerTrack audio = demuxer.getAudioTracks().get(0);
        // A ".mp3" sample entry means the song's frames were muxed as they are, which is what
        // makes the byte-for-byte comparison below possible.
        assertEquals(".mp3", ((AbstractMP4DemuxerTrack) audio).getSampleEntries()[0].getFourcc());
        ByteArrayOutputStream sound = new ByteArrayOutputStream();
        int packets = 0;
        // Each packet's remaining bytes are appended in track order, rebuilding the MP3 stream
        // that was muxed.
        for (Packet packet; (packet = audio.nextFrame()) != null; packets++) {
            ByteBuffer data = packet.getData();
            byte[] bytes = new byte[data.remaining()];
            data.get(bytes);
            sound.write(bytes);
        }
        // Whole frames of 1152 samples no longer than the video: 3 * 44100 / 1152 = 114.8.
        assertEquals(114, packets);
        // After the 45-byte ID3 tag and the 208-byte Info frame.
        byte[] expected = Arrays.copyOfRange(song, 45 + 208, 45 + 208 + sound.size());
        assertTrue(Arrays.equals(expected, sound.toByteArray()));
        demuxer.close();
    }

    @Test
    public void twoDimensionalVideoIsSavedWithTheSongAndOpensThePlayer() throws Exception {
        checkVideo(makeVideo(Video_addCreate_Service2D.class, "trip.mp4"));
    }

    @Test
    public void threeDimensionalVideoIsSavedWithTheSongAndOpensThePlayer() throws Exception {
        // themeType is static; the finally block restores it even when a check fails, so later
        // tests don't see 1.
        MyApp.themeType = 1;
        try {
            checkVideo(makeVideo(VideoCreate_Service3D.class, "trip3d.mp4"));
        } finally {
            MyApp.themeType = 2;
        }
    }
}
