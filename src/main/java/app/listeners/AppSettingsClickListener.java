/*
 * Sends the user from a dialog to this app's system details page so permissions can be granted by
 * hand, setting Home_Screen.returnFromPermission first so the screen can tell it is returning from
 * there.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;

public class AppSettingsClickListener implements DialogInterface.OnClickListener {
    public final Home_Screen screen;

    public AppSettingsClickListener(Home_Screen screen) {
        this.screen = screen;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        Home_Screen.returnFromPermission = 1;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's page, and the result comes back to the screen with
        // request code 101.
        intent.setData(Uri.fromParts("package", this.screen.getPackageName(), null));
        this.screen.startActivityForResult(intent, 101);
    }
}
