package app.audio;

import android.view.View;

/**
 * Toggles the online preview. After starting, polling must be restarted through scheduleUpdate or the
 * progress and icons stop updating. Does nothing when there is no player.
 */
public class OnlinePlayPauseClickListener implements View.OnClickListener {
    public final OnlineSongFragment fragment;

    public OnlinePlayPauseClickListener(OnlineSongFragment onlineSongFragment) {
        this.fragment = onlineSongFragment;
    }

    @Override
    public void onClick(View v) {
        if (OnlineSongFragment.mediaPlayer != null) {
            if (OnlineSongFragment.mediaPlayer.isPlaying()) {
                this.fragment.pauseIcon.setVisibility( View.VISIBLE);
                this.fragment.playIcon.setVisibility(View.GONE);
                OnlineSongFragment.mediaPlayer.pause();
                return;
            }
            this.fragment.pauseIcon.setVisibility(View.GONE);
            this.fragment.playIcon.setVisibility(View.VISIBLE);
            OnlineSongFragment.mediaPlayer.start();
            this.fragment.playerHandler.scheduleUpdate();
        }
    }
}
