/*
 * Closes the soft keyboard for the window that holds a given view when run; the view's window
 * token identifies that window.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class HideKeyboardTask implements Runnable {
    public final View view;

    /**
     * The fragment argument is not kept; only the view is needed.
     */
    public HideKeyboardTask(Splash_Screen.SplashFragment fragment, View view) {
        this.view = view;
    }

    /**
     * HIDE_NOT_ALWAYS, so a keyboard the user forced open stays visible.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
