package app.util;

import android.util.Log;

/**
 * Builds the debug log lines that trace a flag through the screens.
 */
public class AppLog {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends the flag to the line and logs it under the tag.
     */
    public static void appendAndLog(StringBuilder line, boolean flag, String tag) {
        line.append(flag);
        Log.e(tag, line.toString());
    }
}
