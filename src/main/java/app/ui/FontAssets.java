package app.ui;

/**
 * File names of the fonts under assets/fonts, in the order the font list shows them. The font
 * adapter and its click listener load "fonts/" + a name from here, so each name needs its file.
 */
public final class FontAssets {

	public static String[] fontFiles = { "DejaVuSans.ttf", "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf",
			"DejaVuSans-Oblique.ttf", "DejaVuSerifCondensed-Italic.ttf" };

}
