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

    public CutClickListener(OnlineSongFragment fragment) {
        this.fragment = fragment;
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
            try {
                SoundFile.ProgressListener listener = new CutProgressListener(fragment);
                fragment.songPath = fragment.filePath;
                fragment.selectedFile = new File(fragment.songPath);
                try {
                    fragment.soundFile = SoundFile.create(fragment.selectedFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A song that can't be decoded is not cut, so no earlier song is cut instead.
                    fragment.handleError(e, R.string.song_cut_failed);
                    fragment.songDialog.dismiss();
                    return;
                }
                if (fragment.soundFile != null) {
                    fragment.waveform.setSoundFile(fragment.soundFile);
                }
                final String filename = fragment.songPath;
                // A path without a dot makes substring throw. The catch below reports it and the
                // dialog still closes.
                fragment.extension = filename.substring(filename.lastIndexOf('.'), filename.length());
                String outPath = fragment.makeRingtoneFilename("temp", fragment.extension);
                if (outPath != null) {
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..mFilename1 ::" + fragment.songPath);
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..endTime_music ::" + OnlineSongFragment.endTime);
                    Log.e("kkkkkkkkkkkk", "kkkkkk..on..startTime_music ::" + OnlineSongFragment.startTime);
                    // The slice runs from startTime to endTime, in ms.
                    // Start 10000 and end 40000 give 30000.
                    int duration = Integer.parseInt(OnlineSongFragment.endTime) - Integer.parseInt(OnlineSongFragment.startTime);
                    // convert the selected slice from milliseconds to frames of the sound file
                    int startPixel = fragment.waveform.msToPixels(Integer.parseInt(OnlineSongFragment.startTime));
                    int endPixel = fragment.waveform.msToPixels(Integer.parseInt(OnlineSongFragment.endTime));
                    double startSeconds = fragment.waveform.pixelsToSeconds(startPixel);
                    double endSeconds = fragment.waveform.pixelsToSeconds(endPixel);
                    int startFrame = fragment.waveform.secondsToFrames(startSeconds);
                    int endFrame = fragment.waveform.secondsToFrames(endSeconds);
                    new CutThread(fragment, outPath, startFrame, endFrame, duration).start();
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
