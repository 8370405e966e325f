// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public class Browser {
    private final BrowserType type;
    private final BrowserContext context;
    private BrowserPreferences preferences = new BrowserPreferences();
    private double zoomLevel;
    private boolean disposed;

    public Browser(BrowserType type, BrowserContext context) {
        this.type = type;
        this.context = context;
    }

    public void setPreferences(BrowserPreferences preferences) {
        this.preferences = preferences;
    }

    public void zoomIn() {
        zoomLevel++;
    }

    public void zoomOut() {
        zoomLevel--;
    }

    public double getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Only sets a flag here; the library's dispose closes the Chromium browser.
     */
    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
