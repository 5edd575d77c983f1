package app.studio.core.progress.listener;

/**
 * The screen that shows a video service's progress while it runs.
 */
public interface ProgressListener {
    void updateProgress(float progress);

    void onCreateComplete(String videoPath);
}
