/*
 * Applies a playback speed tapped in the preview's speed list. It stores the speed on the preview
 * screen and on its application object, redraws the list so the selection updates, then reloads
 * the preview.
 */
package app.listeners;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.VideoPreview_Activity;

public class SpeedSelectListener implements View.OnClickListener {
    public final float speed;
    public final VideoPreview_Activity.SpeedAdapter adapter;

    public SpeedSelectListener(VideoPreview_Activity.SpeedAdapter adapter, float speed) {
        this.adapter = adapter;
        this.speed = speed;
    }

    @Override
    public void onClick(View v) {
        adapter.outer.selectedSpeed =speed;
        adapter.outer.application.speed=speed;
        adapter.notifyDataSetChanged();
        adapter.outer.previewHandler.reload();
    }
}
