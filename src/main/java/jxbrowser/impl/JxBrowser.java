/*
 * Wraps a library Browser and keeps the JxBrowserUtils registry of live browsers in step:
 * construction registers the wrapper, and dispose unregisters it before disposing the Browser.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.chromium.Browser;

public class JxBrowser {
    private final Browser browser;
    public static int f;

    public JxBrowser(Browser browser) {
        this.browser = browser;
        JxBrowserUtils.addBrowser(this);
    }

    public Browser getBrowser() {
        return browser;
    }

    public void zoomIn() {
        browser.zoomIn();
    }

    public void zoomOut() {
        browser.zoomOut();
    }

    public void dispose() {
        JxBrowserUtils.removeBrowser(this);
        browser.dispose();
    }
}
