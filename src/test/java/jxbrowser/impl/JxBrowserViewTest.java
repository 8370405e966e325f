/*
 * Tests JxBrowserView against the stub browser. Ctrl with the mouse wheel zooms and a plain wheel
 * does not. getScreenShot returns an image of the requested size, with the browser's picture at
 * its top left and transparent pixels elsewhere. Each test builds a fresh view around a new
 * browser and afterwards disposes the wrapper, which also removes it from the JxBrowserUtils
 * registry.
 */
package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserType;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JxBrowserViewTest {
    private final Browser browser = new Browser(BrowserType.LIGHTWEIGHT, new BrowserContext(new BrowserContextParams("context")));
    private final JxBrowser jxBrowser = new JxBrowser(browser);
    private final JxBrowserView view = new JxBrowserView(jxBrowser);

    @AfterEach
    void dispose() {
        jxBrowser.dispose();
    }

    /**
     * Dispatches a wheel event to the view's first child and returns the zoom level that follows.
     * The event carries time 0, the given modifiers, point (1,1), no clicks, no popup trigger,
     * unit scrolling by 1 and the given rotation.
     */
    private double wheel(int modifiers, int rotation) {
        Component browserView = view.getComponent(0);
        browserView.dispatchEvent(new MouseWheelEvent(browserView, MouseEvent.MOUSE_WHEEL, 0, modifiers, 1, 1, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation));
        return browser.getZoomLevel();
    }

    @Test
    void ctrlWheelZooms() {
        // With Ctrl, negative rotation zooms in from 0 to 1 and positive rotation zooms back to 0;
        // without Ctrl, the level stays at 0 both ways.
        assertEquals(1, wheel(InputEvent.CTRL_MASK, -1));
        assertEquals(0, wheel(InputEvent.CTRL_MASK, 1));
        assertEquals(0, wheel(0, -1));
        assertEquals(0, wheel(0, 1));
    }

    @Test
    void screenShotHasTheBrowserPictureAtItsTopLeft() {
        // headless, nothing lays the view out: do what showing it would
        view.setSize(40, 30);
        view.doLayout();
        ((Container) view.getComponent(0)).doLayout();

        // The view is 40x30 and the image 100x80, so (0,0) through (39,29) come from the widget's
        // white picture, while (40,29) and (39,30) lie just outside it.
        BufferedImage image = view.getScreenShot(100, 80);
        assertEquals(100, image.getWidth());
        assertEquals(80, image.getHeight());
        assertEquals(0xFFFFFFFF, image.getRGB(0, 0));
        assertEquals(0xFFFFFFFF, image.getRGB(39, 29));
        // Shifting right by 24 leaves the alpha byte, so 0 means fully transparent.
        assertEquals(0, image.getRGB(40, 29) >>> 24);
        assertEquals(0, image.getRGB(39, 30) >>> 24);
    }
}
