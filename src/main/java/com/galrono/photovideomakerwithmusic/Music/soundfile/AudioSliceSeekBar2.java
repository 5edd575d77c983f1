package com.galrono.photovideomakerwithmusic.Music.soundfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A seek bar with a left and a right thumb that choose a slice of a song. (Body: issue 7.)
 */
public class AudioSliceSeekBar2 extends View {
    public int maxValue, leftProgress, rightProgress, selectedThumb, playingProgress = -1;
    public boolean sliceBlocked;
    public OnSliceChangeListener listener;

    public AudioSliceSeekBar2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setSeekBarChangeListener(OnSliceChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
    }

    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void setPlayingProgress(int playingProgress) {
        this.playingProgress = playingProgress;
    }

    public void clearPlayingProgress() {
        this.playingProgress = -1;
    }

    public interface OnSliceChangeListener {
        void onSliceChanged(int leftProgress, int rightProgress);
    }
}
