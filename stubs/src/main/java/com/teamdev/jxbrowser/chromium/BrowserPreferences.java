// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

/**
 * Each setter here only stores its value in a field that nothing reads back, so unlike JxBrowser
 * no setting reaches Chromium; setChromiumSwitches only keeps a copy of the array.
 */
public class BrowserPreferences {
    private static String[] chromiumSwitches = new String[0];

    private WebRTCIPHandlingPolicy webRTCIPHandlingPolicy;
    private boolean javaScriptEnabled;
    private boolean loadsImagesAutomatically;
    private boolean imagesEnabled;
    private boolean pluginsEnabled;
    private boolean localStorageEnabled;
    private boolean databasesEnabled;
    private boolean applicationCacheEnabled;

    public static void setChromiumSwitches(String... switches) {
        chromiumSwitches = switches.clone();
    }

    public void setWebRTCIPHandlingPolicy(WebRTCIPHandlingPolicy policy) {
        this.webRTCIPHandlingPolicy = policy;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        this.javaScriptEnabled = enabled;
    }

    public void setLoadsImagesAutomatically(boolean enabled) {
        this.loadsImagesAutomatically = enabled;
    }

    public void setImagesEnabled(boolean enabled) {
        this.imagesEnabled = enabled;
    }

    public void setPluginsEnabled(boolean enabled) {
        this.pluginsEnabled = enabled;
    }

    public void setLocalStorageEnabled(boolean enabled) {
        this.localStorageEnabled = enabled;
    }

    public void setDatabasesEnabled(boolean enabled) {
        this.databasesEnabled = enabled;
    }

    public void setApplicationCacheEnabled(boolean enabled) {
        this.applicationCacheEnabled = enabled;
    }
}
