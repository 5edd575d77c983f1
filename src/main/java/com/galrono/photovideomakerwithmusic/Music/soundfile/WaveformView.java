package com.galrono.photovideomakerwithmusic.Music.soundfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galrono.photovideomakerwithmusic.R;

import app.audio.sound.SoundFile;

/**
 * Draws a song's waveform from the SoundFile's frame gains, the whole song fitted to
 * the view. Its time scale is one pixel per MP3 frame, so the callers' ms → pixels → seconds →
 * frames chain lands on the frame playing at that time.
 */
public class WaveformView extends View {
    public SoundFile soundFile;
    public Paint paint = new Paint();

    public WaveformView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    /** Frames per second of the song; before a song is set, that of a 44.1 kHz MPEG-1 file. */
    private double framesPerSecond() {
        return soundFile == null ? 44100 / 1152.0 : (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int msToPixels(int ms) {
        return (int) Math.round(ms * framesPerSecond() / 1000.0);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / framesPerSecond();
    }

    public int secondsToFrames(double seconds) {
        return (int) Math.round(seconds * framesPerSecond());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null || getWidth() == 0) {
            return;
        }
        int[] gains = soundFile.getFrameGains();
        int frames = soundFile.getNumFrames();
        int min = 255, max = 0;
        for (int i = 0; i < frames; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        float middle = getHeight() / 2f;
        for (int x = 0; x < getWidth(); x++) {
            int gain = gains[(int) ((long) x * frames / getWidth())];
            // The quietest frame draws as a 1 px line, the loudest fills the height.
            float half = 1 + (middle - 1) * (gain - min) / Math.max(1, max - min);
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
