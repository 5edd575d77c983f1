/*
 * Closes the given dialog when a view is clicked, and does nothing if the dialog is null; the
 * adapter argument is not kept.
 */
package app.adapters;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(MyCreationAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
