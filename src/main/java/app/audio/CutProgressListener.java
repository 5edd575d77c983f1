/*
 * Answers every SoundFile progress report with true, whatever fraction comes in, and keeps no
 * state.
 */
package app.audio;

import app.audio.sound.SoundFile;

public class CutProgressListener implements SoundFile.ProgressListener {


    public CutProgressListener(OnlineSongFragment onlineSongFragment) {

    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;

    }
}
