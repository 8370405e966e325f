/*
 * Minimal Swing application. It initializes the library with a Chromium directory under target and
 * ProxyConfig.EMPTY, creates a browser on the calling thread, and then builds and shows an 800x600
 * frame holding the browser's view on the event dispatch thread. Closing the frame shuts the
 * library down.
 */
package jxbrowser.example;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import jxbrowser.impl.JxBrowser;
import jxbrowser.impl.JxBrowserUtils;
import jxbrowser.impl.JxBrowserView;
import jxbrowser.util.ProxyConfig;

// what an application does: initialize, create a browser, show it, shut down when the window closes
public class Example {
    public static void main(String[] args) {
        JxBrowserUtils.initialize(new File("target/chromium"), ProxyConfig.EMPTY, false);
        JxBrowser browser = JxBrowserUtils.createBrowser();
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("JxBrowserView");
            // With DISPOSE_ON_CLOSE, closing the window disposes the frame, which fires
            // windowClosed and so runs shutDown; EXIT_ON_CLOSE would exit without that event.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent event) {
                    JxBrowserUtils.shutDown();
                }
            });
            frame.add(new JxBrowserView(browser));
            frame.setSize(800, 600);
            frame.setVisible(true);
        });
    }
}
