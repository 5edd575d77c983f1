package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

import app.music.recycler.RecyclerItemTouch;

/**
 * The end page of the title screen: the last frame of the video, the twin of the start page. It
 * keeps its own statics and the end frame, and its listeners use the twin names recyclerView and
 * inputView.
 */
public class EndFrameFragment extends Splash_Screen.SplashFragment {
    public static EndFrameFragment editor, frameSaver, controller;
    public static View editPanel;
    public static String framePath;
    public static boolean isExporting;

    public RecyclerView recyclerView;
    public View inputView;

    public void applyEndFrame() {
        showFrameList();
    }

    /** Rebinds the frame list, whose checks and photo entry follow MyApp. */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean isStartPage() {
        return false;
    }

    @Override
    protected void publish() {
        editor = frameSaver = controller = this;
        editPanel = panel;
        framePath = outputPath;
        recyclerView = listView;
        inputView = inputField;
    }

    @Override
    protected void setExporting(boolean exporting) {
        isExporting = exporting;
    }

    @Override
    protected void attachList() {
        EndFrameSmoothScrollLayoutManager manager = new EndFrameSmoothScrollLayoutManager(this, getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouch(getContext(), new ScrollNavigationListener(this, manager)));
    }

    @Override
    protected Runnable keyboardTask(boolean show) {
        return show ? new EndFrameShowKeyboardTask(this) : new EndFrameHideKeyboardTask(this, inputView);
    }
}
