// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium.swing;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.InputEventsHandler;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class BrowserView extends JComponent {
    private final Browser browser;
    private InputEventsHandler<KeyEvent> keyEventsHandler;

    public BrowserView(Browser browser) {
        this.browser = browser;
        setLayout(new BorderLayout());
        add(new LightWeightWidget());
    }

    /**
     * Stored but never consulted here, unlike the library's key-event routing.
     */
    public void setKeyEventsHandler(InputEventsHandler<KeyEvent> handler) {
        this.keyEventsHandler = handler;
    }
}
