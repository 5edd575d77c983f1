/*
 * Recolours the fragment's currently selected text as the colour seek bar moves. It reads
 * selectedTextView on each change, so it follows whichever text was chosen last
 * (TextViewSelectListener sets it).
 */
package app.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class ColorChangeListener implements ColorPickerSeekBar.OnColorSeekBarChangeListener {
    public final Splash_Screen.SplashFragment fragment;

    public ColorChangeListener(Splash_Screen.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar.OnColorSeekBarChangeListener
    public void onColorChanged(SeekBar seekBar, int colour, boolean fromUser) {
        TextView textView = this.fragment.selectedTextView;
        // When no text has been selected yet, the change is dropped.
        if (textView != null) {
            textView.setTextColor(colour);
        }
    }

    /**
     * Touch start and stop need no action; only the colour value matters.
     */
    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
