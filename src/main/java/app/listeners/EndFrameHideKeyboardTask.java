/*
 * When run, hides the soft keyboard from the window of the view it was given, reaching the input
 * method service through that view's context and using that view's window token.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EndFrameHideKeyboardTask implements Runnable {

    public final View view;
    public EndFrameHideKeyboardTask(EndFrameFragment host, View view)
    {
        this.view = view;
    }
    /**
     * HIDE_NOT_ALWAYS, so a keyboard opened with SHOW_FORCED stays up.
     */
    public void run() {
        ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
