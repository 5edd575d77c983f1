package app.res.elevation;

import android.content.Context;

import b.t.z;

import app.res.R;

/**
 * Reads its four values once in the constructor. All fields are final, so later theme or display
 * changes need a new instance.
 */
public class ElevationOverlayProvider{public final boolean elevationOverlayEnabled;public final float displayDensity;public final int elevationOverlayColor;public final int surfaceColor;public ElevationOverlayProvider(Context context){this.elevationOverlayEnabled=z.I0(context,R.attr.elevationOverlayEnabled,false);this.elevationOverlayColor=z.T(context,R.attr.elevationOverlayColor,0);this.surfaceColor=z.T(context,R.attr.colorSurface,0);this.displayDensity=context.getResources().getDisplayMetrics().density;}}
