package com.galrono.photovideomakerwithmusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class Round_TextView_add extends TextView {
    public int solidColor;
    public int strokeColor;
    public float strokeWidth;

    public Round_TextView_add(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setSolidColor(String solidColor) {
        this.solidColor = Color.parseColor(solidColor);
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = Color.parseColor(strokeColor);
    }

    public void setStrokeWidth(int strokeWidth) {
        // Takes dp and stores px. Example: 2 dp at density 3.0 gives 6 px.
        this.strokeWidth = strokeWidth * getContext().getResources().getDisplayMetrics().density;
    }

    public void draw(Canvas canvas) {
        Paint solid = new Paint();
        solid.setColor(this.solidColor);
        // Anti-aliased, for smooth circle edges.
        solid.setFlags(Paint.ANTI_ALIAS_FLAG);
        Paint stroke = new Paint();
        stroke.setColor(this.strokeColor);
        stroke.setFlags(Paint.ANTI_ALIAS_FLAG);
        int height = getHeight();
        int width = getWidth();
        // The larger side becomes the diameter. Example: 80 x 120 gives 120, radius 60.
        if (height > width) {
            width = height;
        }
        int radius = width / 2;
        // Resized only when the side changes: each resize lays the view out and draws it again.
        if (getMaxHeight() != width || getMaxWidth() != width) {
            setHeight(width);
            setWidth(width);
        }
        float f = radius;
        // full circle in the stroke colour, then the fill inset by the stroke width
        canvas.drawCircle(f, f, f, stroke);
        // The fill is inset by strokeWidth, so a ring of stroke colour stays visible around it.
        canvas.drawCircle(f, f, f - this.strokeWidth, solid);
        super.draw(canvas);
    }
}
