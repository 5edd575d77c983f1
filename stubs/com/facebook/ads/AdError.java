// Stand-in for the Audience Network SDK's load error: the only error this stand-in gives is
// "no fill".
package com.facebook.ads;

public class AdError {
    /** The answer to every load, since no ad service stands behind this stand-in. */
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
