/*
 * Cuts the selected part of the chosen song when save is clicked. It releases the preview player,
 * decodes the file at currentFilePath into the fragment's soundFile, shows it on the waveform, and
 * asks the fragment for an output name in the temp folder with the song's extension. The slice
 * bounds that the seek bar listener saved as strings become frame numbers, which go to a
 * CutAudioThread that writes and reloads the cut file in the background. The dialog is dismissed
 * on every path except when no file is chosen.
 */
package app.audio;

import android.util.Log;
import android.view.View;

import app.audio.sound.SoundFile;

import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.io.IOException;

public class SaveClickListener implements View.OnClickListener {

    public final OfflineFragment fragment;

    public SaveClickListener(OfflineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.currentFilePath != null) {
            if (OfflineFragment.mediaPlayer != null) {
                OfflineFragment.mediaPlayer.pause();
                OfflineFragment.mediaPlayer.release();
                OfflineFragment.mediaPlayer = null;
            }

            try {
                SoundFileProgressListener listener = new SoundFileProgressListener(fragment);
                fragment.songPath = fragment.currentFilePath;
                fragment.songFile = new File(fragment.songPath);
                try {
                    // soundFile must be set before the thread starts, because CutAudioThread reads
                    // fragment.soundFile when it runs.
                    fragment.soundFile = SoundFile.create(fragment.songFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A song that can't be decoded is not cut, so no earlier song is cut instead.
                    fragment.handleError(e, R.string.song_cut_failed);
                    fragment.playDialog.dismiss();
                    return;
                }
                if (fragment.soundFile != null){
                    fragment.waveformView.setSoundFile(fragment.soundFile);
                }

                // Takes the part from the last '.' to the end, so "/a/song.mp3" gives ".mp3". A
                // path with no '.' throws, and the catch below reports it.
                fragment.extension = fragment.songPath.substring(fragment.songPath.lastIndexOf('.'), fragment.songPath.length());

                String folderName = "temp";

                final String outPath = fragment.makeRingtoneFilename(folderName, fragment.extension);
                // When no unique name is found, the error is reported and no cut starts, but the
                // dialog is still closed below.
                if (outPath == null) {
                    fragment.handleError(new Exception(), R.string.no_unique_filename);
                } else {
                    Log.e("kkkkkkkkkkkk","kkkkkk....mFilename ::"+ fragment.songPath);
                    Log.e("kkkkkkkkkkkk","kkkkkk....endTime_music ::"+OfflineFragment.endTime);
                    Log.e("kkkkkkkkkkkk","kkkkkk....startTime_music ::"+OfflineFragment.startTime);

                    // get duration of the slice
                    int duration = Integer.parseInt(OfflineFragment.endTime) - Integer.parseInt(OfflineFragment.startTime);

                    // Milliseconds become a waveform pixel position, then seconds, then frames.
                    // For example, startTime "30000" and endTime "180000" give a duration of
                    // 150000 ms, and the thread writes endFrame - startFrame frames starting at
                    // startFrame.
                    double startSeconds = fragment.waveformView.pixelsToSeconds(fragment.waveformView.msToPixels(Integer.parseInt(OfflineFragment.startTime)));
                    double endSeconds = fragment.waveformView.pixelsToSeconds(fragment.waveformView.msToPixels(Integer.parseInt(OfflineFragment.endTime)));

                    final int startFrame = fragment.waveformView.secondsToFrames(startSeconds);
                    final int endFrame = fragment.waveformView.secondsToFrames(endSeconds);

                    final CutAudioThread cat = new CutAudioThread(fragment, outPath, startFrame, endFrame, duration);
                    cat.start();
                }

            } catch (NumberFormatException e) {
                fragment.handleError(e, R.string.song_cut_failed);
            } catch (Exception e) {
                fragment.handleError(e, R.string.song_cut_failed);
            }

            // This runs even when parsing failed, because it is caught and reported above.
            fragment.playDialog.dismiss();

        }
    }
}
