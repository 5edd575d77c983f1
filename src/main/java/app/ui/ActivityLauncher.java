/*
 * Starts an activity from a view with a launch animation chosen by platform level: a clip reveal
 * found by reflection where the platform has it, a scale-up below Lollipop, or a custom enter
 * animation on Lollipop MR1 when no options were made before. The reflected method is looked up
 * once when the class loads and is cleared after its first use, so later launches go to the other
 * branches. startActivitySafely wraps the animated start and turns a missing target activity into
 * a short toast and false.
 */
package app.ui;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.galrono.photovideomakerwithmusic.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActivityLauncher {

  public static Method clipRevealMethod;

  static {
    try {
      // The lookup fails where the platform lacks this method; the field then stays null and the
      // reveal branch is skipped.
      clipRevealMethod =
          ActivityOptions.class.getDeclaredMethod("makeClipRevealAnimation", View.class, int.class,
              int.class, int.class, int.class);
    } catch (Exception e) {
      // ignored, not available
    }
  }

  public static boolean startActivityWithAnimation(View view, Intent intent) {
    // NEW_TASK lets the start go through the view's context, which need not be an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Context context = view.getContext();
    Bundle data;
    try {
      data = null;
      ActivityOptions options = null;
      if (clipRevealMethod != null) {
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        try {
          // The method is static, so the receiver is null; the reveal starts from a rectangle at
          // the view's top-left corner with its measured size.
          options =
              (ActivityOptions) clipRevealMethod.invoke(null, view, 0, 0, viewWidth, viewHeight);
          data = options.toBundle();
        } catch (IllegalAccessException | InvocationTargetException e) {
          clipRevealMethod = null;
        }
        // the reveal animation is only tried once
        clipRevealMethod = null;
      }
      // The reveal above, this branch or the custom one below fills data. Otherwise the activity
      // starts with a null options bundle.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        options =
            ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        if (options != null) {
          data = options.toBundle();
        }
      }
      // options is still null here only when neither a reveal nor a scale-up was made.
      if (options == null && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
        data = ActivityOptions.makeCustomAnimation(context, R.anim.task_open_enter, R.anim.no_anim).toBundle();
      }
    } catch (SecurityException e) {
      // A refused request ends the call with false, and no activity is started.
      return false;
    }
    context.startActivity(intent, data);
    return true;
  }

  public static boolean startActivitySafely(View view, Intent intent) {
    try {
      return startActivityWithAnimation(view, intent);
    } catch (ActivityNotFoundException e) {

      Toast.makeText(view.getContext(), "APPLICATION NOT FOUND", Toast.LENGTH_SHORT).show();
      return false;
    }
  }

}
