/*
 * Tests JxBrowserUtils without calling initialize. Creating a browser then fails in both the
 * synchronous and the callback form, and shutDown disposes every JxBrowser registered by its
 * constructor. The Browsers are stub objects whose isDisposed flag shows what happened.
 */
package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserType;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jxbrowser.util.JxBrowserNotInitializedException;

import org.junit.jupiter.api.Test;

class JxBrowserUtilsTest {
    @Test
    void createBrowserBeforeInitializeFails() throws Exception {
        // The synchronous form wraps the failure: the thrown RuntimeException carries
        // JxBrowserNotInitializedException as its cause.
        RuntimeException thrown = assertThrows(RuntimeException.class, JxBrowserUtils::createBrowser);
        assertInstanceOf(JxBrowserNotInitializedException.class, thrown.getCause());

        // The callback form must report through browserCreationFailed. The future turns that call
        // into a value the test can wait for, and a call to browserCreated fails the future
        // instead.
        CompletableFuture<Throwable> failure = new CompletableFuture<>();
        JxBrowserUtils.createBrowser(new JxBrowserCreationCallback() {
            @Override
            public void browserCreated(JxBrowser browser) {
                failure.completeExceptionally(new AssertionError("created before initialize"));
            }

            @Override
            public void browserCreationFailed(Throwable throwable) {
                failure.complete(throwable);
            }
        });
        // The 10-second timeout stops the test from hanging if neither callback is ever called.
        assertInstanceOf(JxBrowserNotInitializedException.class, failure.get(10, TimeUnit.SECONDS));
    }

    @Test
    void shutDownDisposesEveryRegisteredBrowserOnce() {
        AtomicInteger disposals = new AtomicInteger();
        BrowserContext context = new BrowserContext(new BrowserContextParams("context"));
        Browser first = new Browser(BrowserType.LIGHTWEIGHT, context);
        Browser second = new Browser(BrowserType.LIGHTWEIGHT, context);
        for (Browser browser : new Browser[] { first, second }) {
            // The anonymous subclass counts dispose calls. Its constructor registers each wrapper
            // with JxBrowserUtils even though the test keeps no reference to it.
            new JxBrowser(browser) {
                @Override
                public void dispose() {
                    disposals.incrementAndGet();
                    super.dispose();
                }
            };
        }

        JxBrowserUtils.shutDown();
        assertTrue(first.isDisposed());
        assertTrue(second.isDisposed());
        // A second shutDown must not dispose again: the count stays 2, so the first round of
        // dispose calls left nothing in the registry.
        JxBrowserUtils.shutDown();
        assertEquals(2, disposals.get());
    }
}
