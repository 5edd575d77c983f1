package app.audio.sound;

import java.io.File;
import java.io.IOException;

/**
 * An MP3 read into its frames. (Body: issue 7.)
 */
public class SoundFile {
    public static SoundFile create(String path, ProgressListener progressListener) throws IOException {
        throw new IOException("not read yet: " + path);
    }

    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        throw new IOException("not written yet: " + outFile);
    }

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }
}
