/*
 * Draws the image as usual, then strokes a rounded rectangle over it whose colour setBorderColor
 * sets. The stroke is 4 dp wide and the corners have an 8 dp radius.
 */
package com.galrono.photovideomakerwithmusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a rounded border in a settable colour, which marks the selected cell.
 */
public class RoundedImgView extends AppCompatImageView {
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedImgView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by half the stroke so the whole stroke stays inside the view. At
        // mdpi the stroke is 4 px, so the inset is 2 px.
        float inset = borderPaint.getStrokeWidth() / 2;
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(inset, inset, getWidth() - inset, getHeight() - inset, radius, radius, borderPaint);
    }
}
