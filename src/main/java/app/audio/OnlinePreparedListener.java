package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;

import app.util.AppLog;

public class MusicPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final OnlineSongFragment fragment;

    public MusicPreparedListener2(OnlineSongFragment onlineSongFragment) {
        this.fragment = onlineSongFragment;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        try {

            this.fragment.sliceSeekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.OnSliceChangeListener() {
                @Override
                public void onSliceChanged(int startProgress, int endProgress) {
                    // Only moving the left thumb (1) seeks the player to the new start.
                    if (MusicPreparedListener2.this.fragment.sliceSeekBar.getSelectedThumb() == 1) {
                        mp.seekTo(MusicPreparedListener2.this.fragment.sliceSeekBar.getLeftProgress());
                    }
                    MusicPreparedListener2.this.fragment.leftPointer.setText(OnlineSongFragment.formatTime(startProgress, true));
                    MusicPreparedListener2.this.fragment.rightPointer.setText(OnlineSongFragment.formatTime(endProgress, true));
                    // Start and end in ms are kept as strings; CutClickListener parses them back.
                    OnlineSongFragment.defaultTime = String.valueOf(startProgress);
                    OnlineSongFragment.pendingName = String.valueOf(endProgress);

                    Log.e("kkkkkkkkkkkk", AppLog.newBuilder("kkkkkk....set...startTime_music ::").append(OnlineSongFragment.defaultTime).toString());
                    Log.e("kkkkkkkkkkkk", "kkkkkk....set...endTime_music ::" + OnlineSongFragment.pendingName);
                }
            });
        } catch (IllegalStateException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The slice starts as the whole track, so an earlier song's slice start is not kept.
        OnlineSongFragment.defaultTime = "00";
        OnlineSongFragment.pendingName = String.valueOf(mp.getDuration());
        this.fragment.sliceSeekBar.setMaxValue(mp.getDuration());

        this.fragment.sliceSeekBar.setLeftProgress(0);
        this.fragment.sliceSeekBar.setRightProgress(mp.getDuration());
        OnlineSongFragment onlineSongFragment = this.fragment;
        // Pressing again while playing pauses and unlocks the slice. Otherwise playback starts at
        // the left edge and polling begins.
        if (OnlineSongFragment.mediaPlayer != null) {
            if (OnlineSongFragment.mediaPlayer.isPlaying()) {
                OnlineSongFragment.mediaPlayer.pause();
                onlineSongFragment.sliceSeekBar.setSliceBlocked(false);
                onlineSongFragment.sliceSeekBar.clearPlayingProgress();
                return;
            }
            OnlineSongFragment.mediaPlayer.seekTo(onlineSongFragment.sliceSeekBar.getLeftProgress());
            OnlineSongFragment.mediaPlayer.start();
            onlineSongFragment.sliceSeekBar.setPlayingProgress(onlineSongFragment.sliceSeekBar.getLeftProgress());
            onlineSongFragment.playerHandler.scheduleUpdate();
        }
    }
}
