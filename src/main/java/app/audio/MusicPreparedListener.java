/*
 * Runs once the preview player has prepared a track. It installs a slice listener on the
 * fragment's range seek bar, resets the slice to the whole track, and then toggles the shared
 * static player. The slice listener keeps the pointer labels, the static startTime and endTime
 * strings and the playback settings in step with the thumbs. SaveClickListener later parses those
 * strings to cut the song.
 */
package app.audio;

import android.media.MediaPlayer;
import android.util.Log;

import com.galrono.photovideomakerwithmusic.Music.soundfile.AudioSliceSeekBar2;

public class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    public final OfflineFragment fragment;

    public MusicPreparedListener(OfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer preparedPlayer) {

        try {
            fragment.seekBar.setSeekBarChangeListener(new AudioSliceSeekBar2.OnSliceChangeListener() {
                @Override
                public void onSliceChanged(int leftProgress, int rightProgress) {
                    // While thumb 1 is the selected thumb, the player is moved to the slice's
                    // current left progress.
                    if (fragment.seekBar.getSelectedThumb() == 1) {
                        preparedPlayer.seekTo(fragment.seekBar.getLeftProgress());
                    }
                    String leftTime = OfflineFragment.formatTime(leftProgress, true);
                    String rightTime= OfflineFragment.formatTime(rightProgress, true);
                    fragment.leftPointerText.setText(leftTime);
                    fragment.rightPointerText.setText(rightTime);

                    // set values
                    OfflineFragment.startTime = String.valueOf(leftProgress);
                    // The value is stored as text and parsed straight back, so the static strings
                    // and playbackSettings hold the same milliseconds; for example, leftProgress
                    // 30000 gives "30000" and 30000L.
                    fragment.playbackSettings.setStartTimeMilli(Long.parseLong(OfflineFragment.startTime));
                    OfflineFragment.endTime = String.valueOf(rightProgress);
                    fragment.playbackSettings.setEndTimeMilli(Long.parseLong(OfflineFragment.endTime));

                    Log.e("kkkkkkkkkkkk","kkkkkk....set...startTime_music ::"+OfflineFragment.startTime);
                    Log.e("kkkkkkkkkkkk","kkkkkk....set...endTime_music ::"+OfflineFragment.endTime);
                }
            });
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sets the bounds to the whole track, for example 0 to 180000 for a three-minute track, so
        // an earlier song's slice start is not kept.
        OfflineFragment.startTime = "00";
        // The start is written as "00", which Integer.parseInt in SaveClickListener reads as 0.
        OfflineFragment.endTime = String.valueOf(preparedPlayer.getDuration());
        fragment.seekBar.setMaxValue(preparedPlayer.getDuration());

        fragment.seekBar.setLeftProgress(0);
        fragment.seekBar.setRightProgress(preparedPlayer.getDuration());

        // Toggle playback of the shared player
        if (OfflineFragment.mediaPlayer != null) {
            if (OfflineFragment.mediaPlayer.isPlaying()) {
                OfflineFragment.mediaPlayer.pause();
                fragment.seekBar.setSliceBlocked(false);
                fragment.seekBar.clearPlayingProgress();
            } else {
                // Playback resumes from the left thumb, so it begins at the slice start, and the
                // fragment's progress update is posted after the marker is placed there.
                OfflineFragment.mediaPlayer.seekTo(fragment.seekBar.getLeftProgress());
                OfflineFragment.mediaPlayer.start();
                fragment.seekBar.setPlayingProgress(fragment.seekBar.getLeftProgress());
                fragment.playbackHandler.postUpdate();
            }
        }
    }
}
