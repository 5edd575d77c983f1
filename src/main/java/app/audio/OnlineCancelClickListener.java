package app.audio;

import android.view.View;

/**
 * Stops and releases the preview player and clears isMusicSelected before closing the dialog, so nothing
 * plays after Cancel.
 */
public class CancelClickListener2 implements View.OnClickListener {
    public final OnlineSongFragment fragment;

    public CancelClickListener2(OnlineSongFragment onlineSongFragment) {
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
