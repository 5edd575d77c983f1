package app.audio.sound;

/**
 * The slice of a song chosen in the cut dialog, in milliseconds.
 */
public class AudioSettings {
    public long startTimeMilli;
    public long endTimeMilli;

    public void setStartTimeMilli(long startTimeMilli) {
        this.startTimeMilli = startTimeMilli;
    }

    public void setEndTimeMilli(long endTimeMilli) {
        this.endTimeMilli = endTimeMilli;
    }
}
