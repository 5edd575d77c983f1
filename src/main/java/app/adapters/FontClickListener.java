/*
 * Applies a tapped font. It loads the typeface for its position from the fonts asset folder, then
 * routes it by the type of the adapter's context: either to the adapter's listener, or onto the
 * edit screen's selected text view when one is set.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.View;

import app.ui.FontAssets;
import com.galrono.photovideomakerwithmusic.Activity.AddStartEndbbb_Activity;
import com.galrono.photovideomakerwithmusic.Activity.EditPhoto_Activity_cba;

public class FontClickListener implements View.OnClickListener {
    public final FontStyleAdapter adapter;
    public final int position;

    public FontClickListener(FontStyleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Typeface typeface = Typeface.createFromAsset(adapter.context.getAssets(), "fonts/" + FontAssets.fontFiles[position]);
        // Any other context loads the typeface but uses it nowhere.
        if(adapter.context instanceof AddStartEndbbb_Activity) {
            adapter.listener.onFontSelected(typeface);
        }
        else if (adapter.context instanceof EditPhoto_Activity_cba) {
            if (((EditPhoto_Activity_cba) adapter.context).selectedTextView != null)
                ((EditPhoto_Activity_cba) adapter.context).selectedTextView.setTypeface(typeface);
        }
    }
}
