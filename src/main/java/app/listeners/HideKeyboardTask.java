package app.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class HideKeyboardTask implements Runnable {
    public final View view;

    public HideKeyboardTask(Splash_Screen.SplashFragment splashFragment, View view) {
        this.view = view;
    }

    /**
     * Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user forced open stays visible.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
