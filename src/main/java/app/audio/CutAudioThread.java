package app.audio;

import app.audio.sound.SoundFile;

import com.galrono.photovideomakerwithmusic.R;

import java.io.File;

/**
 * Off the UI thread, this writes a frame range of the fragment's soundFile to path, decodes the new
 * file again, and then notifies the fragment, or tells the user when either step fails.
 */
public class CutAudioThread extends Thread {
    public final int endOffset;
    public final int startOffset;
    public final int durationMs;
    public final String path;
    public final OfflineFragment fragment;

    public CutAudioThread(OfflineFragment fragment, String path, int startPosition, int endPosition, int duration) {
        this.fragment = fragment;
        this.path = path;
        startOffset = startPosition;
        endOffset = endPosition;
        durationMs = duration;
    }

    @Override
    public void run() {
        String outPath = path;

        final File outFile = new File(outPath);
        try {
            // The third argument is a frame count, so offsets 400 to 1000 write 600 frames.
            fragment.soundFile.writeFile(outFile, startOffset, endOffset - startOffset);

            // The result is discarded. A decode failure skips onAudioCreated and is reported.
            SoundFile.create(outPath, new CutProgressListener());

            // Called on this worker thread, not on the UI thread.
            fragment.onAudioCreated("charSequence", outPath, outFile, durationMs);
        } catch (Exception e) {
            fragment.handleError(e, R.string.song_cut_failed);
        }
    }

    public class CutProgressListener implements SoundFile.ProgressListener {
        @Override
        public boolean reportProgress(double fractionComplete) {
            return true;
        }
    }
}
