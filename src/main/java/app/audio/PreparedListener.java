/*
 * When the fragment's player finishes preparing, this attaches a slice listener to the fragment's
 * seek bar. That listener updates the start and end labels and the static startTime and endTime
 * strings, and seeks the player when the selected thumb is 1. It then resets the slice to the
 * whole track and toggles playback from the left thumb. It relies on openSongDialog having already
 * bound mSeekBar, mStartText and mEndText.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;

import app.util.AppLog;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final DefaultSongFragment fragment;

    public PreparedListener(final DefaultSongFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        try {
            fragment.mSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.OnSliceChangeListener() {
                @Override
                public void onSliceChanged(int startPos, int endPos) {
                    if (fragment.mSeekBar.getSelectedThumb() == 1) {
                        mp.seekTo(fragment.mSeekBar.getLeftProgress());
                    }
                    // Labels use formatTime with padding, so a start of 5000 ms shows as "00:05".
                    fragment.mStartText.setText(DefaultSongFragment.formatTime(startPos, true));
                    fragment.mEndText.setText(DefaultSongFragment.formatTime(endPos, true));

                    // These strings hold milliseconds and are what the done handler parses to size
                    // the cut.
                    DefaultSongFragment.startTime = String.valueOf(startPos);
                    DefaultSongFragment.endTime = String.valueOf(endPos);
                    Log.e("kkkkkkkkkkkk", AppLog.newBuilder("kkkkkk....set...startTime_music ::").append(DefaultSongFragment.startTime).toString());
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...endTime_music ::" + DefaultSongFragment.endTime);
                }
            });

        } catch (final IllegalStateException itse) {
            itse.printStackTrace();
        } catch (final Exception ex) {
            ex.printStackTrace();
        }

        // With the slice reset to the full length, pressing done without dragging keeps the whole
        // track, and no earlier song's slice start is kept.
        DefaultSongFragment.startTime = "00";
        DefaultSongFragment.endTime = String.valueOf(mp.getDuration());
        fragment.mSeekBar.setMaxValue(mp.getDuration());
        fragment.mSeekBar.setLeftProgress(0);
        fragment.mSeekBar.setRightProgress(mp.getDuration());

        // A player just returned by MediaPlayer.create has not been started, so this normally
        // takes the else branch: it starts from the left thumb (0 after the reset) and begins the
        // 50 ms progress loop.
        if (DefaultSongFragment.player != null) {

            if (DefaultSongFragment.player.isPlaying()) {
                DefaultSongFragment.player.pause();
                fragment.mSeekBar.setSliceBlocked(false);
                fragment.mSeekBar.clearPlayingProgress();
            } else {
                DefaultSongFragment.player.seekTo(fragment.mSeekBar.getLeftProgress());
                DefaultSongFragment.player.start();
                fragment.mSeekBar.setPlayingProgress(fragment.mSeekBar.getLeftProgress());
                fragment.progressHandler.scheduleTick();
            }

        }
    }

}
