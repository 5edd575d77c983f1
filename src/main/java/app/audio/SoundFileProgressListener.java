/*
 * Lets SoundFile.create decode to the end by answering every progress report with true, whatever
 * fraction is reported.
 */
package app.audio;

import app.audio.sound.SoundFile;

public class SoundFileProgressListener implements SoundFile.ProgressListener{

    public SoundFileProgressListener(OfflineFragment fragment) {
    }

    // Never cancels the operation
    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }
}
