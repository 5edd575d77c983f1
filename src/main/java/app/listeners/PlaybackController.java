/*
 * Contract for a frame-indexed player with play, pause, reset and control visibility.
 */
package app.listeners;

public interface PlaybackController {
    void setFrameIndex(int position);

    void play();

    int getFrameIndex();

    void showControls();

    void hideControls();

    void pause();

    void reset();
}
