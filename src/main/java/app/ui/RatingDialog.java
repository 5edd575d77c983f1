/*
 * Builds the rate-the-app dialog: it inflates its layout, reads the count stored under
 * "firsttime", and wires the stars, the dismiss label and the review label to listeners that read
 * its public fields.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.R;

public class RatingDialog extends Dialog {

	public final Context context;
	public RatingBar ratingBar;
	public TextView notLabel;
	public TextView okLabel;
	public TextView reviewLabel;

	public SharedPreferences prefs;
	public int showCount = 0;

	/**
	 * RatingChangeListener indexes these 0 to 4, one per star band.
	 */
	public String[] ratingLabels = { "Bad", "Not Good", "Okay", "Very Good", "Grate !!!" };

	public RatingDialog(Context context) {
		super(context);

		this.context = context;

		setContentView(R.layout.rating_dailog);
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		// The count is read once here. ReviewClickListener writes the raised value to the
		// preferences but not to this field, so the new count shows only in a later dialog.
		showCount = prefs.getInt("firsttime", 0);

		ratingBar = findViewById(R.id.rating_1);
		notLabel = findViewById(R.id.tv_not);
		okLabel = findViewById(R.id.tv_ok);
		reviewLabel = findViewById(R.id.tv_review);

		Log.e("hhhh....", "rating_1.getRating() :::  " + ratingBar.getRating());

		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		notLabel.setOnClickListener(new DismissClickListener(this));

		okLabel.setOnClickListener(new ReviewClickListener(this));

	}

}
