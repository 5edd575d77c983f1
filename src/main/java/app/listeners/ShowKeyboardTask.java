package app.listeners;

import android.view.inputmethod.InputMethodManager;

import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

public class ShowKeyboardTask implements Runnable {
    public final Splash_Screen.SplashFragment holder;

    public ShowKeyboardTask(Splash_Screen.SplashFragment splashFragment) {
        this.holder = splashFragment;
    }

    /**
     * Needs the fragment attached, since getActivity() is null once detached. Flag 0 requests the
     * keyboard with no extra flags.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.holder.getActivity().getSystemService("input_method")).showSoftInput(this.holder.inputField, 0);
    }
}
