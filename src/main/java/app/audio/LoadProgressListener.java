package app.audio;

import app.audio.sound.SoundFile;

/**
 * Progress listener used while a song is loaded; it always lets the
 * load go on.
 */
public class LoadProgressListener implements
        SoundFile.ProgressListener {

    /**
     * The fragment argument is accepted but not kept.
     */
    public LoadProgressListener(DefaultSongFragment fragment) {
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
