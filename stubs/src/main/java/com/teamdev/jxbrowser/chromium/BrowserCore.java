// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public final class BrowserCore {
    private static boolean initialized;

    private BrowserCore() {
    }

    // no Chromium to load: the stand-in only records that the core was initialized
    public static void initialize() {
        initialized = true;
    }
}
