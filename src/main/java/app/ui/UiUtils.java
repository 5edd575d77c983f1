package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import b.t.z;

import com.galrono.photovideomakerwithmusic.R;

public class UiUtils {

	/**
	 * True only when both write and read external storage are granted.
	 */
	public static boolean hasStoragePermission(Context context) {
		return b.i.f.a_2.a(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& b.i.f.a_2.a(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void blurBackground(View actionView, Context context, View rootView) {
		// The cache is enabled just long enough to copy it. The copy made by createBitmap is what
		// gets used after the cache is turned off.
		actionView.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(actionView.getDrawingCache());
		actionView.setDrawingCacheEnabled(false);

		bmp = z.g(bmp, 25, context);
		bmp = z.g(bmp, 25, context);
		rootView.setBackgroundDrawable(new BitmapDrawable(bmp));
	}

	public static void hideKeyboard(Activity context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = context.getCurrentFocus();
		if (view != null) {
			// With no focused view there is no window token, so nothing is hidden.
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideWithAnimation(Context context, View view) {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
		view.setVisibility(View.GONE);
		view.startAnimation(anim);
	}
}
