/*
 * Sets up the online preview once the player is prepared. The slice seek bar's listener keeps the
 * time labels and the static startTime and endTime, which CutClickListener parses, in step with
 * the thumbs. The slice is then reset to the whole track. Finally, a playing player is paused;
 * otherwise playback starts at the left thumb and scheduleUpdate begins polling.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;

import app.util.AppLog;

public class OnlinePreparedListener implements MediaPlayer.OnPreparedListener {
    public final OnlineSongFragment fragment;

    public OnlinePreparedListener(OnlineSongFragment onlineSongFragment) {
        this.fragment = onlineSongFragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        try {

            this.fragment.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.OnSliceChangeListener() {
                @Override
                public void onSliceChanged(int startProgress, int endProgress) {
                    // Playback seeks to the left thumb only while thumb 1 is selected, so moving
                    // the other thumb leaves the position alone.
                    if (OnlinePreparedListener.this.fragment.sliceSeekBar.getSelectedThumb() == 1) {
                        mp.seekTo(OnlinePreparedListener.this.fragment.sliceSeekBar.getLeftProgress());
                    }
                    OnlinePreparedListener.this.fragment.leftPointer.setText(OnlineSongFragment.formatTime(startProgress, true));
                    OnlinePreparedListener.this.fragment.rightPointer.setText(OnlineSongFragment.formatTime(endProgress, true));
                    // Stored as ms strings such as "5000" and "20000", which CutClickListener
                    // parses into a 15000 ms slice.
                    OnlineSongFragment.startTime = String.valueOf(startProgress);
                    OnlineSongFragment.endTime = String.valueOf(endProgress);

                    Log.e("kkkkkkkkkkkk", AppLog.newBuilder("kkkkkk....set...startTime_music ::").append(OnlineSongFragment.startTime).toString());
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...endTime_music ::" + OnlineSongFragment.endTime);
                }
            });
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slice starts as the whole track, so an earlier song's slice start is not kept.
        OnlineSongFragment.startTime = "00";
        // The full length in ms, such as 180000 for three minutes, also becomes the bar's maximum
        // and its right thumb below.
        OnlineSongFragment.endTime = String.valueOf(mp.getDuration());
        this.fragment.sliceSeekBar.setMaxValue(mp.getDuration());

        this.fragment.sliceSeekBar.setLeftProgress(0);
        this.fragment.sliceSeekBar.setRightProgress(mp.getDuration());
        // Uses the static field rather than mp; when that field is null, nothing starts.
        if (OnlineSongFragment.mediaPlayer != null) {
            if (OnlineSongFragment.mediaPlayer.isPlaying()) {
                OnlineSongFragment.mediaPlayer.pause();
                this.fragment.sliceSeekBar.setSliceBlocked(false);
                this.fragment.sliceSeekBar.clearPlayingProgress();
                return;
            }
            OnlineSongFragment.mediaPlayer.seekTo(this.fragment.sliceSeekBar.getLeftProgress());
            OnlineSongFragment.mediaPlayer.start();
            this.fragment.sliceSeekBar.setPlayingProgress(this.fragment.sliceSeekBar.getLeftProgress());
            this.fragment.playerHandler.scheduleUpdate();
        }
    }
}
