/*
 * Shows a word for the rating bar's value in the dialog's review label each time the value
 * changes.
 */
package app.ui;

import android.util.Log;
import android.widget.RatingBar;

public class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	public final RatingDialog dialog;

	public RatingChangeListener(RatingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

		Log.e("hhhh....", "rating :::  " + rating);

		// Zero clears the label, and each half-star band around a whole star picks one label. For
		// example, 2.0 lies in [1.5, 2.5) and shows ratingLabels[1], and any other value, such as
		// 4.5 or 5.0, shows the last label.
		if (rating == 0.0) {
			dialog.reviewLabel.setText("");
		} else if (rating < 1.5 && rating >= 0.5) {
			dialog.reviewLabel.setText(dialog.ratingLabels[0]);
		} else if (rating < 2.5 && rating >= 1.5) {
			dialog.reviewLabel.setText(dialog.ratingLabels[1]);
		} else if (rating < 3.5 && rating >= 2.5) {
			dialog.reviewLabel.setText(dialog.ratingLabels[2]);
		} else if (rating < 4.5 && rating >= 3.5) {
			dialog.reviewLabel.setText(dialog.ratingLabels[3]);
		} else {
			dialog.reviewLabel.setText(dialog.ratingLabels[4]);
		}

	}
}
