package com.galrono.photovideomakerwithmusic.Music.soundfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.audio.sound.SoundFile;

/**
 * Draws a song's waveform. (Body: issue 7.)
 */
public class WaveformView extends View {
    public SoundFile soundFile;

    public WaveformView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
    }

    public int msToPixels(int ms) {
        return ms;
    }

    public double pixelsToSeconds(int pixels) {
        return pixels / 1000.0;
    }

    public int secondsToFrames(double seconds) {
        return (int) seconds;
    }
}
