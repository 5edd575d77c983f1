/*
 * Callback for reporting either a chosen list index or a chosen typeface.
 */
package app.adapters;

import android.graphics.Typeface;

public interface FontChangeListener {
    void onItemSelected(int i);
    void onFontSelected(Typeface typeface);
}
