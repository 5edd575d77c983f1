// Stand-in for the Audience Network SDK's Ad type: the app only uses it to tell which ad a
// listener callback is about.
package com.facebook.ads;

public interface Ad {
}
