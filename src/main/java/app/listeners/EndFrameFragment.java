package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

/**
 * The end page of the title screen: the last frame of the video, the twin of the start page.
 * (Body: issue 6.)
 */
public class EndFrameFragment extends Splash_Screen.SplashFragment {
    public static EndFrameFragment editor, frameSaver, controller;
    public static View editPanel;
    public static String framePath;
    public static boolean isExporting;

    public RecyclerView recyclerView;
    public View inputView;

    public void applyEndFrame() {
    }

    public void refresh() {
    }
}
