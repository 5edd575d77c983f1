package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;

/**
 * Once the player is prepared, this wires the slice seek bar to it and resets the selection to the
 * whole track.
 */
public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final OfflineFragment editor;

    public MusicPreparedListener(OfflineFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onPrepared(MediaPlayer preparedPlayer) {

        try {
            editor.seekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.OnSliceChangeListener() {
                @Override
                public void onSliceChanged(int leftProgress, int rightProgress) {
                    // Only thumb 1 seeks playback, to the left bound. Other thumbs just move a
                    // bound.
                    if (editor.seekBar.getSelectedThumb() == 1) {
                        preparedPlayer.seekTo(editor.seekBar.getLeftProgress());
                    }
                    String leftTime = OfflineFragment.formatTime(leftProgress, true);
                    String rightTime= OfflineFragment.formatTime(rightProgress, true);
                    editor.leftPointerText.setText(leftTime);
                    editor.rightPointerText.setText(rightTime);

                    // set values
                    OfflineFragment.zeroTime = String.valueOf(leftProgress);
                    // The bounds are kept both as static strings and in playbackSettings, in
                    // milliseconds. SaveClickListener parses the strings back to numbers.
                    editor.playbackSettings.setStartTimeMilli(Long.parseLong(OfflineFragment.zeroTime));
                    OfflineFragment.pendingName = String.valueOf(rightProgress);
                    editor.playbackSettings.setEndTimeMilli(Long.parseLong(OfflineFragment.pendingName));

                    Log.e("kkkkkkkkkkkk","kkkkkk....set...startTime_music ::"+OfflineFragment.zeroTime);
                    Log.e("kkkkkkkkkkkk","kkkkkk....set...endTime_music ::"+OfflineFragment.pendingName);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the bounds to the whole track, for example 0 to 180000 for a three-minute track, so
        // an earlier song's slice start is not kept.
        OfflineFragment.zeroTime = "00";
        OfflineFragment.pendingName = String.valueOf(preparedPlayer.getDuration());
        editor.seekBar.setMaxValue(preparedPlayer.getDuration());

        editor.seekBar.setLeftProgress(0);
        editor.seekBar.setRightProgress(preparedPlayer.getDuration());

        // Toggle playback of the shared player
        if (OfflineFragment.mediaPlayer != null) {
            if (OfflineFragment.mediaPlayer.isPlaying()) {
                OfflineFragment.mediaPlayer.pause();
                editor.seekBar.setSliceBlocked(false);
                editor.seekBar.clearPlayingProgress();
            } else {
                // Playback starts at the left bound, which was just set to 0.
                OfflineFragment.mediaPlayer.seekTo(editor.seekBar.getLeftProgress());
                OfflineFragment.mediaPlayer.start();
                AudioSliceSeekBar2 seekBar = editor.seekBar;
                seekBar.setPlayingProgress(seekBar.getLeftProgress());
                editor.playbackHandler.postUpdate();
            }
        }
    }
}
