/*
 * Toggles the fragment's shared static media player between paused and playing on each click and
 * swaps which of the pause and play buttons is visible. When playback resumes, it posts the
 * fragment's progress update again. With no player it does nothing.
 */
package app.audio;

import android.view.View;

public class PlayPauseClickListener implements View.OnClickListener {

    public final OfflineFragment fragment;

    public PlayPauseClickListener(OfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (OfflineFragment.mediaPlayer != null) {
            if (OfflineFragment.mediaPlayer.isPlaying()) {
                fragment.pauseButton.setVisibility(View.VISIBLE);
                fragment.playButton.setVisibility(View.GONE);

                OfflineFragment.mediaPlayer.pause();
            } else {
                fragment.pauseButton.setVisibility(View.GONE);
                fragment.playButton.setVisibility(View.VISIBLE);

                OfflineFragment.mediaPlayer.start();
                fragment.playbackHandler.postUpdate();
            }
        }
    }
}
