/*
 * Maps slice values in ms to x positions on a track inset by the thumb radius at both ends, and
 * back. A touch-down picks the nearer thumb, and each later move or lift moves that thumb, keeps
 * the two thumbs in order, reports both values to the listener and redraws. onDraw paints the full
 * track, the chosen slice and both thumbs, plus a vertical mark at playingProgress when it is not
 * negative. The host sets maxValue before touches count and pushes the playing position through
 * setPlayingProgress.
 */
package com.galrono.photovideomakerwithmusic.Music.soundfile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galrono.photovideomakerwithmusic.R;

/**
 * A seek bar with a left and a right thumb that choose a slice of a song, over 0..maxValue ms.
 * Dragging a thumb tells the listener the new slice; a mark shows the playing position. While the
 * slice is blocked the thumbs don't move.
 */
public class AudioSliceSeekBar2 extends View {
    /**
     * Only playingProgress starts at -1, meaning no mark; the other ints start at 0, so touches
     * are ignored until setMaxValue gives a positive maximum.
     */
    public int maxValue, leftProgress, rightProgress, selectedThumb, playingProgress = -1;
    public boolean sliceBlocked;
    public OnSliceChangeListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Thumb radius in pixels; the track is inset by it at both ends. */
    public float thumbRadius;

    public AudioSliceSeekBar2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Ten density-independent pixels, so at density 2 the radius is 20 px.
        thumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public void setSeekBarChangeListener(OnSliceChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
        invalidate();
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setRightProgress(int rightProgress) {
        this.rightProgress = rightProgress;
        invalidate();
    }

    /** 1 while the left thumb is dragged, 2 for the right one, 0 when none is. */
    public int getSelectedThumb() {
        return selectedThumb;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    public void setPlayingProgress(int playingProgress) {
        this.playingProgress = playingProgress;
        invalidate();
    }

    public void clearPlayingProgress() {
        this.playingProgress = -1;
        invalidate();
    }

    private float valueToX(int value) {
        // With width 540, radius 20 and maxValue 1000, value 500 gives 20 + 500 * 500 / 1000 =
        // 270. Math.max keeps a zero maxValue from dividing by zero.
        return thumbRadius + (getWidth() - 2 * thumbRadius) * value / Math.max(1, maxValue);
    }

    private int xToValue(float x) {
        // Clamping the fraction to 0..1 puts touches beyond either end on 0 or maxValue. With the
        // numbers above, x = 270 gives 250 / 500 = 0.5, which is 500; x = 5 gives 0.
        float fraction = (x - thumbRadius) / Math.max(1, getWidth() - 2 * thumbRadius);
        return Math.round(Math.max(0, Math.min(1, fraction)) * maxValue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false from the down event means the view gets no more events of that gesture,
        // so a blocked slice cannot be dragged.
        if (sliceBlocked || maxValue <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; of two thumbs on one spot, the one on the touched side.
                float left = valueToX(leftProgress), right = valueToX(rightProgress);
                selectedThumb = Math.abs(x - left) < Math.abs(x - right) || (left == right && x < left) ? 1 : 2;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int value = xToValue(x);
                if (selectedThumb == 1) {
                    // Each thumb stops at the other, so after any touch update leftProgress ≤
                    // rightProgress; the two thumbs may meet.
                    leftProgress = Math.min(value, rightProgress);
                } else if (selectedThumb == 2) {
                    rightProgress = Math.max(value, leftProgress);
                }
                // The listener hears every move and the final lift, even when the value has not
                // changed.
                if (selectedThumb != 0 && listener != null) {
                    listener.onSliceChanged(leftProgress, rightProgress);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Clearing the selection on lift makes the next touch-down choose a thumb
                    // again.
                    selectedThumb = 0;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the last reported values and sends no further notice.
                selectedThumb = 0;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float left = valueToX(leftProgress), right = valueToX(rightProgress);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, middle, getWidth() - thumbRadius, middle, paint);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        canvas.drawLine(left, middle, right, middle, paint);
        canvas.drawCircle(left, middle, thumbRadius, paint);
        canvas.drawCircle(right, middle, thumbRadius, paint);
        // A negative value, as set by clearPlayingProgress, hides the mark.
        if (playingProgress >= 0) {
            paint.setColor(Color.BLACK);
            float playing = valueToX(playingProgress);
            canvas.drawLine(playing, 0, playing, getHeight(), paint);
        }
    }

    /**
     * Receives both thumb values in ms, in the range 0..maxValue.
     */
    public interface OnSliceChangeListener {
        void onSliceChanged(int leftProgress, int rightProgress);
    }
}
