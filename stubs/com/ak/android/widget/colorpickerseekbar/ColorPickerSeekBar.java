// Stand-in for the ColorPickerSeekBar widget (library com.ak.android.widget.colorpickerseekbar,
// not served by any registry): a SeekBar whose progress is a colour along the hue circle.
package com.ak.android.widget.colorpickerseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar extends SeekBar {
    /** One step per degree of hue; step 360 would repeat step 0 (red). */
    private static final int HUE_STEPS = 360;

    private OnColorSeekBarChangeListener colorListener;

    /**
     * Told the picked colour on every progress change, and each start and stop of a touch.
     */
    public interface OnColorSeekBarChangeListener extends SeekBar.OnSeekBarChangeListener {
        void onColorChanged(SeekBar seekBar, int colour, boolean fromUser);

        /**
         * The bar reports its progress as a colour through onColorChanged(); the raw step is not
         * passed on.
         */
        @Override
        default void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    }

    public ColorPickerSeekBar(Context context) {
        super(context);
        init();
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setMax(HUE_STEPS - 1);
        // The bar listens to itself and hands each change on as a colour.
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (colorListener != null) {
                    colorListener.onColorChanged(seekBar, colorAt(progress), fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (colorListener != null) {
                    colorListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (colorListener != null) {
                    colorListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    public void setOnColorSeekbarChangeListener(OnColorSeekBarChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    /** The fully saturated, full-brightness colour at this step of the hue circle. */
    private int colorAt(int progress) {
        float hue = 360f * progress / (getMax() + 1);
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }
}
