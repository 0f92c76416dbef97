// Stand-in for Filament's Utils: no native libraries to load here.
package com.google.android.filament.utils;

public final class Utils {
    private Utils() {}

    public static void init() {}
}
