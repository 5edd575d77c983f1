package app.listeners;

import android.util.Log;

import app.storage.FileStorage;
import app.util.AppLog;

import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;
import com.galrono.photovideomakerwithmusic.MyApp;

/**
 * Saves the start frames and then the end frames, setting each MyApp flag after its save. Then it
 * refreshes the activity's video frames.
 */
public class SaveFramesTask implements Runnable {
    public final AddStartEndbbb_Activity activity;

    public SaveFramesTask(AddStartEndbbb_Activity addStartEndbbb_Activity) {
        this.activity = addStartEndbbb_Activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Creates the output directory before any saving. mkdirs returns false without failing
        // when the directory already exists.
        FileStorage.directory.mkdirs();
        long currentTimeMillis = System.currentTimeMillis();
        // Timing messages are built but never logged.
        StringBuilder startFrameLog = new StringBuilder();
        startFrameLog.append("NewTitle save start frame ");
        startFrameLog.append(currentTimeMillis);
        Log.e("llll.....", "nextCall..........currentTimeMillis ::: " + currentTimeMillis);
        // isExporting is cleared before each saveFrames call, and each MyApp flag is set only
        // after its call returns.
        Splash_Screen.SplashFragment.isExporting = false;
        Splash_Screen.SplashFragment.frameSaver.saveFrames();
        MyApp.startFramesSaved = true;
        StringBuilder startElapsedLog = AppLog.newBuilder("NewTitle save start frame ");
        startElapsedLog.append(System.currentTimeMillis() - currentTimeMillis);
        EndFrameFragment.isExporting = false;
        EndFrameFragment.frameSaver.saveFrames();
        MyApp.endFramesSaved = true;
        StringBuilder endElapsedLog = AppLog.newBuilder("NewTitle save end frame ");
        endElapsedLog.append(System.currentTimeMillis() - currentTimeMillis);
        // Runs only after both the start and the end frame sets have been saved.
        this.activity.updateVideoFrames();
        StringBuilder dismissLog = new StringBuilder();
        dismissLog.append("NewTitle save dismiss ");
        dismissLog.append(System.currentTimeMillis() - currentTimeMillis);
        Log.e("llll.....", "nextCall..........resetBool.....");
    }
}
