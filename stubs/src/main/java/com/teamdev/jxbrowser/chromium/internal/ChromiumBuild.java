// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium.internal;

public final class ChromiumBuild {
    private ChromiumBuild() {
    }

    // the stand-in ships no Chromium build: it names itself
    public static String version() {
        return "stand-in";
    }
}
