/*
 * Opens the soft keyboard for the fragment's inputField when run, with flags 0 as an explicit
 * request. The fragment must be attached, since getActivity() returns null otherwise.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class ShowKeyboardTask implements Runnable {
    public final Splash_Screen.SplashFragment fragment;

    public ShowKeyboardTask(Splash_Screen.SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.fragment.inputField, 0);
    }
}
