/*
 * Serves as a dialog click handler that ignores the adapter it is given and does nothing when
 * clicked.
 */
package app.adapters;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener(MyCreationAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int i) {

    }
}
