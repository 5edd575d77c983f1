/*
 * View click handler that dismisses Home_Screen's exitDialog and then finishes the screen, so the
 * dialog is closed before its activity goes.
 */
package app.listeners;

import android.view.View;

import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;

public class ExitClickListener implements View.OnClickListener {
    public final Home_Screen screen;

    public ExitClickListener(Home_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.exitDialog.dismiss();
        this.screen.finish();
    }
}
