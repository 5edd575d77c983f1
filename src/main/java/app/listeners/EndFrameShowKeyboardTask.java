/*
 * Runnable that shows the soft keyboard for the host fragment's inputView; the fragment must be
 * attached when it runs, since getActivity() supplies the input service.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class EndFrameShowKeyboardTask implements Runnable {
    public final EndFrameFragment host;
    public EndFrameShowKeyboardTask(EndFrameFragment host)
    {
        this.host = host;
    }
    public void run() {
        ((InputMethodManager) this.host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.host.inputView, 0);
    }
}
