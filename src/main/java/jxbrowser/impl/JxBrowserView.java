/*
 * Embeds a Swing BrowserView for the wrapped browser as the only child of a BorderLayout
 * component, so the view fills the component. Listeners registered on this component are forwarded
 * to the inner view, where input events actually land. Ctrl plus the mouse wheel drives the
 * wrapper's zoom, and the inner view's rendered image is the source for screenshots.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.chromium.InputEventsHandler;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public class JxBrowserView extends JComponent {
    private final BrowserView view;
    private final JxBrowser browser;


    public JxBrowserView(JxBrowser browser) {
        this.browser = browser;
        setLayout(new BorderLayout());
        view = new BrowserView(browser.getBrowser());
        // Registered directly on the inner view rather than through the overridden
        // addMouseWheelListener. Both paths reach the same view, so this listener runs alongside
        // any wheel listeners added later.
        view.addMouseWheelListener(event -> {
            // Equality rather than a bit test means only Ctrl on its own triggers zoom.
            // Ctrl+Shift, for example, gives CTRL_MASK | SHIFT_MASK and is ignored. A negative
            // precise rotation, with the wheel turned away from the user, zooms in.
            if (event.getModifiers() == InputEvent.CTRL_MASK) {
                if (event.getPreciseWheelRotation() < 0) {
                    browser.zoomIn();
                    if (!JxBrowserUtils.g) return;
                }
                browser.zoomOut();
            }
        });

        add(view);
    }

    public JxBrowser getBrowser() {
        return browser;
    }

    public BufferedImage getScreenShot(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g2 = image.createGraphics();
        // Assumes the inner view's first child is a LightWeightWidget; any other child throws
        // ClassCastException. Its image is drawn unscaled at the origin, so a larger requested
        // size leaves the remaining ABGR pixels transparent and a smaller one crops.
        g2.drawImage(((LightWeightWidget) view.getComponent(0)).getImage(), 0, 0, null);
        g2.dispose();
        return image;
    }

    /**
     * Each add*Listener override hands the listener to the inner view only, so it is never
     * registered on this wrapper itself.
     */
    @Override
    public void addMouseListener(MouseListener listener) {
        view.addMouseListener(listener);
    }

    @Override
    public void addKeyListener(KeyListener listener) {
        view.addKeyListener(listener);
    }

    @Override
    public void addComponentListener(ComponentListener listener) {
        view.addComponentListener(listener);
    }

    @Override
    public void addMouseMotionListener(MouseMotionListener listener) {
        view.addMouseMotionListener(listener);
    }

    @Override
    public void addMouseWheelListener(MouseWheelListener listener) {
        view.addMouseWheelListener(listener);
    }

    public void setKeyEventsHandler(InputEventsHandler<KeyEvent> handler) {
        view.setKeyEventsHandler(handler);
    }
}
