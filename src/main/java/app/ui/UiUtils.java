/*
 * Small view helpers: a storage-permission check, a blurred snapshot set as a background, keyboard
 * hiding, a slide-down hide and bitmap scaling. blur works in plain Java on one pixel array. It
 * runs boxBlur once along the rows into a second array and once down the columns back into the
 * first, then builds the result from that array.
 */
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

import androidx.core.content.ContextCompat;

import com.galrono.photovideomakerwithmusic.R;

public class UiUtils {

	public static boolean hasStoragePermission(Context context) {
		// Returns true only when both write and read storage are granted.
		return ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	public static void blurBackground(View actionView, Context context, View rootView) {
		actionView.setDrawingCacheEnabled(true);
		// The cache is copied before it is turned off, so the copy outlives the cache bitmap.
		Bitmap bmp = Bitmap.createBitmap(actionView.getDrawingCache());
		actionView.setDrawingCacheEnabled(false);

		// Two box passes of radius 25 give a softer, more even blur than one pass.
		bmp = blur(bmp, 25, context);
		bmp = blur(bmp, 25, context);
		rootView.setBackgroundDrawable(new BitmapDrawable(bmp));
	}

	public static void hideKeyboard(Activity context) {
		InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = context.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (view != null) {
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void hideWithAnimation(Context context, View view) {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
		view.setVisibility(View.GONE);
		view.startAnimation(anim);
	}

	/**
	 * A box blur of the given radius, done on the pixels so that it needs no renderer. The context
	 * is not needed for that and is not read.
	 */
	public static Bitmap blur(Bitmap source, int radius, Context context) {
		int width = source.getWidth(), height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] passed = new int[pixels.length];
		// One pass along the rows and one down the columns give the square box.
		boxBlur(pixels, passed, width, height, radius, 1, width);
		boxBlur(passed, pixels, height, width, radius, width, 1);
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		// step is the distance between neighbours within a line, and lineStep is the distance
		// between line starts. Rows use 1 and width, and columns use width and 1.
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				// The window is clipped at the ends of the line, so count shrinks there: with
				// radius 25, pixel 0 averages 26 values and an inner pixel averages 51.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int pixel = in[start + k * step];
					// >>> keeps alpha unsigned. Each channel is summed separately, then divided by
					// count with truncation.
					a += pixel >>> 24;
					r += (pixel >> 16) & 0xff;
					g += (pixel >> 8) & 0xff;
					b += pixel & 0xff;
					count++;
				}
				out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
			}
		}
	}

	/**
	 * Scales a picture to the video's size, so a frame drawn over the video lines up with it.
	 */
	public static Bitmap scaleToVideoSize(Bitmap source, int width, int height) {
		// true turns on filtering, so the scaled pixels are smoothed.
		return Bitmap.createScaledBitmap(source, width, height, true);
	}
}
