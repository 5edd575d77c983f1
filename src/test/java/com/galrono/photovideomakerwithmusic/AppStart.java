/*
 * Drives the app's cold start under Robolectric. The splash activity is built and the main looper
 * is advanced by its splash delay; the intent it then started must name the home screen, and the
 * splash must be finishing. That same intent builds the home screen. A recursive walk of its decor
 * view gathers the visible texts, which must include the two main buttons. Finally the decor view
 * is measured and laid out at 720 by 1280, drawn into a bitmap and written as a PNG.
 */
package com.galrono.photovideomakerwithmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.photovideomakerwithmusic.Activity.Home_Screen;
import com.galrono.photovideomakerwithmusic.Activity.Splash_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the launcher activity as the device would, follows it to the home screen,
 * prints the texts shown and saves a screenshot to target/home_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        // idleFor runs every main-looper message due within the splash delay, so a start the
        // splash posts with that delay fires; with a plain idle() a delayed start would still be
        // pending and getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Splash_Screen.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home_Screen.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from the splash's own intent hands the home screen whatever extras the splash
        // put on it.
        Home_Screen home = Robolectric.buildActivity(Home_Screen.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Home screen shows: " + texts);
        assertTrue(texts.contains("Create Video"));
        assertTrue(texts.contains("My Videos"));

        // A headless decor view has no size of its own, so it is measured with EXACTLY specs and
        // laid out to the same box before drawing; otherwise it would draw at zero size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target folder does not exist.
        File file = new File("target/home_screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /**
     * Pre-order walk: a view's own text is added before its children's. A view that is INVISIBLE
     * or GONE cuts off its whole subtree, so labels inside hidden containers never reach the list.
     * Empty texts are skipped and duplicates are kept.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
