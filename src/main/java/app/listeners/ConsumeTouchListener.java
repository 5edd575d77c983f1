/*
 * Touch listener that returns true for every event, so the view it is set on swallows all touches
 * and none go on to its own click handling or the views below.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class ConsumeTouchListener implements View.OnTouchListener {
    public final VideoPreview_Activity activity;

    public ConsumeTouchListener(VideoPreview_Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
