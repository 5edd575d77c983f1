/*
 * Closes the given rating dialog on a click, saving nothing.
 */
package app.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

	public final RatingDialog dialog;

	public DismissClickListener(RatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();

	}

}
