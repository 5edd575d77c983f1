/*
 * Writes the chosen slice of the fragment's decoded song to path on its own thread. It then opens
 * the written file again with SoundFile.create and passes a title, the path, the file and the
 * slice length in ms to saveRingtone. Any exception goes to handleError with the song_cut_failed
 * message.
 */
package app.audio;

import java.io.File;

import app.audio.sound.SoundFile;

import com.galrono.photovideomakerwithmusic.R;

public class CutThread extends Thread {
    public final OnlineSongFragment fragment;
    public final String path;
    public final int startFrame, endFrame, durationMs;

    public CutThread(OnlineSongFragment fragment, String path, int startFrame, int endFrame, int durationMs) {
        this.fragment = fragment;
        this.path = path;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {


        File outFile = new File(path);

        try {
            // The slice is passed as a start frame and a frame count, so frames 100 to 400 write
            // 300 frames.
            fragment.soundFile.writeFile(outFile, startFrame, endFrame - startFrame);
            final SoundFile.ProgressListener listener = new CopyProgressListener();
            SoundFile.create(path, listener);
            final CharSequence newTitle = "charSequence";
            fragment.saveRingtone(newTitle, path, outFile,durationMs);
        } catch (Exception e) {
            fragment.handleError(e, R.string.song_cut_failed);
        }

    }

    public class CopyProgressListener implements SoundFile.ProgressListener {
        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }

}
