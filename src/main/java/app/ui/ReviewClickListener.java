/*
 * Handles the dialog's review button: it raises the stored prompt count while that count is under
 * 2, opens this app's store page, then closes the dialog.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

public class ReviewClickListener implements View.OnClickListener {

  public final RatingDialog dialog;

  public ReviewClickListener(RatingDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {

    Log.e("hhhh....", "rate click :::  " + dialog.showCount);

    // The stored count therefore stops at 2: a stored 0 writes 1, a 1 writes 2, and a 2 writes
    // nothing.
    if(dialog.showCount < 2) {

      SharedPreferences.Editor edit = dialog.prefs.edit();
      edit.putInt("firsttime", dialog.showCount + 1);
      // commit writes at once, so the getInt just after reads the new value.
      edit.commit();

      Log.e("hhhh....", "rate +++ show :::  " + dialog.prefs.getInt("firsttime", 0));
    }

    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The package name fills the id, so the store opens this app's page.
    intent.setData(Uri.parse(String.format("market://details?id=%s", dialog.context.getPackageName())));
    // Without a store app to take the market link, the web store page opens instead.
    try {
      dialog.context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + dialog.context.getPackageName())));
    }
    dialog.dismiss();
  }
}
