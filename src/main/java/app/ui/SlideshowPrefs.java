/*
 * Opens the private preferences file "slideshow_pref" and reads integers from it, returning the
 * given default when a key is absent.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SlideshowPrefs {

	public SharedPreferences prefs;

	public SlideshowPrefs(Context context, String name, int mode) {
		prefs = context.getSharedPreferences(name, mode);
	}

	public static SlideshowPrefs create(Context context) {
		return new SlideshowPrefs(context, "slideshow_pref", Context.MODE_PRIVATE);
	}

	public int getInt(String name, int defvalue) {
		return prefs.getInt(name, defvalue);
	}

}
