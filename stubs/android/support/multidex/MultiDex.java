package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex. It has nothing to do: Android 5+ and Robolectric
 * load all dex files themselves.
 */
public final class MultiDex {

    public static void install(Context context) {
    }
}
