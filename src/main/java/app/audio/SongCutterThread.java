package app.audio;

import java.io.File;

import app.audio.sound.SoundFile;

import com.galrono.photovideomakerwithmusic.R;

/**
 * Runs on its own thread. It writes the slice, decodes the written file, then reports to the
 * fragment, or tells the user when either step fails.
 */
public class SongCutterThread extends Thread {

    public final DefaultSongFragment fragment;
    public final String filePath;
    public final int startFrame, endFrame, duration;

    public SongCutterThread(DefaultSongFragment fragment, String filePath, int startFrame, int endFrame, int duration) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.duration = duration;
    }

    @Override
    public void run() {
        File outputFile = new File(filePath);
        try {
            // The third argument is a count: frames 100 to 400 give 300.
            fragment.mSoundFile.writeFile(
                    outputFile,
                    startFrame,
                    endFrame - startFrame
                    );

            // The decoded result is discarded. A throw here skips onSongSaved and is reported.
            SoundFile.create(
                    filePath,
                    new CutProgressListener()
                    );
            // Called on this worker thread.
            fragment.onSongSaved("charSequence", filePath, outputFile, duration);
        } catch (Exception e) {
            fragment.showFinalAlert(e, R.string.song_cut_failed);
        }

    }

    public class CutProgressListener implements SoundFile.ProgressListener {

        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }

}
