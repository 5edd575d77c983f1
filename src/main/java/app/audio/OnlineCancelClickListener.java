package app.audio;

import android.view.View;

/**
 * Stops and releases the preview player and clears isMusicSelected before closing the dialog, so nothing
 * plays after Cancel.
 */
public class OnlineCancelClickListener implements View.OnClickListener {
    public final OnlineSongFragment fragment;

    public OnlineCancelClickListener(OnlineSongFragment onlineSongFragment) {
        this.fragment = onlineSongFragment;
    }

    @Override
    public void onClick(View v) {
        if (OnlineSongFragment.mediaPlayer != null) {
            OnlineSongFragment.mediaPlayer.pause();
            OnlineSongFragment.mediaPlayer.release();
            OnlineSongFragment.mediaPlayer = null;
        }
        this.fragment.app.isMusicSelected = false;
        this.fragment.songDialog.dismiss();
    }
}
