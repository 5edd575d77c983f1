/*
 * Opens the soft keyboard for the edit screen's editText when run; flags 0 makes it an explicit
 * request rather than SHOW_IMPLICIT.
 */
package app.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class ShowEditKeyboardTask implements Runnable {
    public final EditPhoto_Activity_cba activity;

    public ShowEditKeyboardTask(EditPhoto_Activity_cba activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.editText, 0);
    }
}
