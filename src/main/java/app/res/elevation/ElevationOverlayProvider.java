/*
 * Reads the theme's elevation overlay settings once at construction and keeps them in final
 * fields. These are whether the overlay is enabled (false if unset), the overlay and surface
 * colours (0 if unresolved), and the screen density.
 */
package app.res.elevation;

import android.content.Context;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayProvider {
    public final boolean elevationOverlayEnabled;
    public final float displayDensity;
    public final int elevationOverlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        this.elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }
}
