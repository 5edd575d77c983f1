/*
 * Saves the start and end title frames and then refreshes the activity's video frames, in that
 * fixed order. It creates FileStorage.directory first. Each side's static isExporting flag is
 * cleared before its frameSaver is called, and success is recorded in MyApp.startFramesSaved and
 * MyApp.endFramesSaved.
 */
package app.listeners;

import android.util.Log;

import app.storage.FileStorage;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;
import com.galrono.photovideomakerwithmusic.MyApp;

public class SaveFramesTask implements Runnable {
    public final AddStartEndbbb_Activity activity;

    public SaveFramesTask(AddStartEndbbb_Activity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        FileStorage.directory.mkdirs();
        // The time is only logged here.
        long currentTimeMillis = System.currentTimeMillis();
        Log.e("llll.....", "nextCall..........currentTimeMillis ::: " + currentTimeMillis);
        Splash_Screen.SplashFragment.isExporting = false;
        Splash_Screen.SplashFragment.frameSaver.saveFrames();
        MyApp.startFramesSaved = true;
        EndFrameFragment.isExporting = false;
        EndFrameFragment.frameSaver.saveFrames();
        MyApp.endFramesSaved = true;
        // Runs last, after both frame sets and both flags are written.
        this.activity.updateVideoFrames();
        Log.e("llll.....", "nextCall..........resetBool.....");
    }
}
