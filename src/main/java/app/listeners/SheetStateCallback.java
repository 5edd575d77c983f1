/*
 * Bottom sheet callback for the video preview that pauses playback when the sheet becomes fully
 * expanded; sliding and other states, including collapsing, change nothing, so playback is not
 * resumed here.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final VideoPreview_Activity activity;

    public SheetStateCallback(VideoPreview_Activity activity) {
        this.activity = activity;
    }
    public void onSlide(View view, float slideOffset) {
    }

    public void onStateChanged(View view, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            VideoPreview_Activity.PlaybackRunnable playback = this.activity.playbackRunnable;
            // The isPaused check avoids pausing twice.
            if (!playback.isPaused) {
                playback.pause();
            }
        }
    }
}
