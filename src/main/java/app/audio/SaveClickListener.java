package app.audio;

import android.util.Log;
import android.view.View;

import app.audio.sound.SoundFile;

import com.galrono.photovideomakerwithmusic.R;

import java.io.File;
import java.io.IOException;

/**
 * Releases the preview player, decodes the selected file, and starts a background cut of the
 * chosen slice into a new file under "temp".
 */
public class SaveClickListener implements View.OnClickListener {

    public final OfflineFragment editor;

    public SaveClickListener(OfflineFragment editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // With no selected file the click does nothing and does not even close the dialog.
        if (editor.currentFilePath != null) {
            if (OfflineFragment.mediaPlayer != null) {
                OfflineFragment.mediaPlayer.pause();
                OfflineFragment.mediaPlayer.release();
                // Set to null so other listeners see that no player exists.
                OfflineFragment.mediaPlayer = null;
            }

            try {
                SoundFileProgressListener listener = new SoundFileProgressListener(editor);
                editor.sourceType = editor.currentFilePath;
                editor.tempFile = new File(editor.sourceType);
                try {
                    editor.soundFile = SoundFile.create(editor.tempFile.getAbsolutePath(), listener);
                } catch (IOException e) {
                    // A song that can't be decoded is not cut, so no earlier song is cut instead.
                    editor.handleError(e, R.string.song_cut_failed);
                    editor.playDialog.dismiss();
                    return;
                }
                if (editor.soundFile != null){
                    editor.waveformView.setSoundFile(editor.soundFile);
                }

                // Takes the part from the last '.' to the end, so "/a/song.mp3" gives ".mp3". A
                // path with no '.' throws, and the catch below reports it.
                editor.selectedPath = editor.sourceType.substring(editor.sourceType.lastIndexOf('.'), editor.sourceType.length());

                String folderName = "temp";

                final String name1 = editor.makeRingtoneFilename(folderName, editor.selectedPath);
                if (name1 == null) {
                    editor.handleError(new Exception(), R.string.no_unique_filename);
                } else {
                    Log.e("kkkkkkkkkkkk","kkkkkk....mFilename ::"+ editor.sourceType);
                    Log.e("kkkkkkkkkkkk","kkkkkk....endTime_music ::"+OfflineFragment.pendingName);
                    Log.e("kkkkkkkkkkkk","kkkkkk....startTime_music ::"+OfflineFragment.zeroTime);

                    // get Duration of Album
                    int DurationOfAlbum = Integer.parseInt(OfflineFragment.pendingName) - Integer.parseInt(OfflineFragment.zeroTime);

                    // The bounds are millisecond strings, so 10000 to 30000 gives the 20000 ms
                    // duration above. They pass through pixels so the frames match the waveform's
                    // resolution.
                    double startTimeSch = editor.waveformView.pixelsToSeconds(editor.waveformView.msToPixels(Integer.parseInt(OfflineFragment.zeroTime)));
                    double endTimeSch = editor.waveformView.pixelsToSeconds(editor.waveformView.msToPixels(Integer.parseInt(OfflineFragment.pendingName)));

                    final int startFrameSch = editor.waveformView.secondsToFrames(startTimeSch);
                    final int endFrameSch = editor.waveformView.secondsToFrames(endTimeSch);

                    // The cut runs off the UI thread. The dialog is dismissed without waiting for
                    // it.
                    final CutAudioThread cat = new CutAudioThread(editor, name1, startFrameSch, endFrameSch, DurationOfAlbum);
                    cat.start();
                }

            } catch (NumberFormatException e) {
                editor.handleError(e, R.string.song_cut_failed);
            } catch (Exception e) {
                editor.handleError(e, R.string.song_cut_failed);
            }

            // This runs even when parsing failed, because it is caught and reported above.
            editor.playDialog.dismiss();

        }
    }
}
