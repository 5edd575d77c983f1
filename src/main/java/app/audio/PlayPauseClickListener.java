package app.audio;

import android.view.View;

/**
 * Toggles the shared static player between paused and playing, and swaps the two buttons'
 * visibility.
 */
public class PlayPauseClickListener implements View.OnClickListener {

    public final OfflineFragment editor;

    public PlayPauseClickListener(OfflineFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while no player exists, for example after save or cancel released it.
        if (OfflineFragment.mediaPlayer != null) {
            if (OfflineFragment.mediaPlayer.isPlaying()) {
                editor.pauseButton.setVisibility(View.VISIBLE);
                editor.playButton.setVisibility(View.GONE);

                OfflineFragment.mediaPlayer.pause();
            } else {
                editor.pauseButton.setVisibility(View.GONE);
                editor.playButton.setVisibility(View.VISIBLE);

                OfflineFragment.mediaPlayer.start();
                // Progress updates are restarted on every resume.
                editor.playbackHandler.postUpdate();
            }
        }
    }
}
