package app.audio;

import android.util.Log;
import android.view.View;

import com.galrono.photovideomakerwithmusic.R;

import app.audio.sound.SoundFile;
import app.util.AppLog;

import java.io.File;
import java.io.IOException;

/**
 * Cuts the chosen slice out of the online song into a temp file in the output folder, on a
 * separate thread. The dialog closes whenever a file path is set, and a failure is told to the user.
 */
public class CutClickListener implements View.OnClickListener {
    public final OnlineSongFragment fragment;

    public CutClickListener( OnlineSongFragment onlineSongFragment) {
        this.fragment = onlineSongFragment;
    }

    @Override
    public void onClick(View v) {
        Log.e("llll.....", AppLog.newBuilder("....online...filepath ::: ").append(this.fragment.filePath).toString());
        if (this.fragment.filePath != null) {
            // Releases the preview player before decoding, so playback and decoding never run
            // together.
            if (OnlineSongFragment.mediaPlayer != null) {
                OnlineSongFragment.mediaPlayer.pause();
                OnlineSongFragment.mediaPlayer.release();
                OnlineSongFragment.mediaPlayer =null;
            }
            final OnlineSongFragment fragment = this.fragment;
            try {
                SoundFile.ProgressListener listener = new CutProgressListener(fragment);
                fragment.sourceType = fragment.filePath;
                fragment.selectedFile = new File(fragment.sourceType);
                try {
                    fragment.playbackController = SoundFile.create(fragment.selectedFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A song that can't be decoded is not cut, so no earlier song is cut instead.
                    fragment.handleError(e, R.string.song_cut_failed);
                    fragment.songDialog.dismiss();
                    return;
                }
                if (fragment.playbackController != null) {
                    fragment.waveform.setSoundFile(fragment.playbackController);
                }
                final String filename = fragment.sourceType;
                // A path without a dot makes substring throw. The catch below reports it and the
                // dialog still closes.
                fragment.selectedPath = filename.substring(filename.lastIndexOf('.'), filename.length());
                String mFilename = fragment.makeRingtoneFilename("temp", fragment.selectedPath);
                if (mFilename != null) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..mFilename1 ::" + fragment.sourceType);
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..endTime_music ::" + OnlineSongFragment.pendingName);
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..startTime_music ::" + OnlineSongFragment.defaultTime);
                    // pendingName holds the end and defaultTime the start of the slice, in ms.
                    // Start 10000 and end 40000 give 30000.
                    int i = Integer.parseInt(OnlineSongFragment.pendingName) - Integer.parseInt(OnlineSongFragment.defaultTime);
                    // convert the selected slice from milliseconds to frames of the sound file
                    int i2 = fragment.waveform.msToPixels(Integer.parseInt(OnlineSongFragment.defaultTime));
                    int i3 = fragment.waveform.msToPixels(Integer.parseInt(OnlineSongFragment.pendingName));
                    double a2 = fragment.waveform.pixelsToSeconds(i2);
                    double a3 = fragment.waveform.pixelsToSeconds(i3);
                    i2 = fragment.waveform.secondsToFrames(a2);
                    i3 = fragment.waveform.secondsToFrames(a3);
                    new CutThread(fragment, mFilename, i2, i3, i).start();
                } else {
                    fragment.handleError(new Exception(), R.string.no_unique_filename);
                }
            } catch (NumberFormatException numberFormatException) {
                fragment.handleError(numberFormatException, R.string.song_cut_failed);
            } catch (Exception exception) {
                fragment.handleError(exception, R.string.song_cut_failed);
            }
            this.fragment.songDialog.dismiss();
        }
    }
}
