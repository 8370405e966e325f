/*
 * Fans every NetworkDelegate callback out to an ordered array of delegates, so several handlers
 * can share the single delegate slot that the network service takes. Void callbacks go through
 * each, boolean ones through any. onAuthRequired is true when at least one delegate returns true.
 * The two cookie checks are true only when every delegate allows, which is done by negating each
 * answer and then the combined result. Delegates are always called in constructor order.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeSendProxyHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.DataReceivedParams;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.NetworkDelegate;
import com.teamdev.jxbrowser.chromium.PACScriptErrorParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.SendHeadersParams;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

// hands each call on to every delegate
public class CompositeNetworkDelegate implements NetworkDelegate {
    /**
     * The varargs array is kept as passed. When it is empty, every void call does nothing,
     * onAuthRequired gives false and both cookie checks give true.
     */
    private final NetworkDelegate[] delegates;

    public CompositeNetworkDelegate(final NetworkDelegate... delegates) {
        this.delegates = delegates;
    }

    /**
     * Runs the call on each delegate in array order; an exception from one delegate ends the loop,
     * so the later delegates never see that event.
     */
    private void each(final Consumer<NetworkDelegate> call) {
        for (final NetworkDelegate delegate : delegates) {
            call.accept(delegate);
        }
    }

    // every delegate is asked; the answer is whether any of them said true
    private boolean any(final Predicate<NetworkDelegate> call) {
        boolean result = false;
        for (final NetworkDelegate delegate : delegates) {
            // A non-short-circuit |= rather than ||, so every delegate is still asked after one
            // has already returned true.
            result |= call.test(delegate);
        }
        return result;
    }

    @Override
    public void onBeforeURLRequest(final BeforeURLRequestParams params) {
        each(delegate -> delegate.onBeforeURLRequest(params));
    }

    @Override
    public void onBeforeRedirect(final BeforeRedirectParams params) {
        each(delegate -> delegate.onBeforeRedirect(params));
    }

    @Override
    public void onBeforeSendHeaders(final BeforeSendHeadersParams params) {
        each(delegate -> delegate.onBeforeSendHeaders(params));
    }

    @Override
    public void onSendHeaders(final SendHeadersParams params) {
        each(delegate -> delegate.onSendHeaders(params));
    }

    @Override
    public void onHeadersReceived(final HeadersReceivedParams params) {
        each(delegate -> delegate.onHeadersReceived(params));
    }

    @Override
    public void onResponseStarted(final ResponseStartedParams params) {
        each(delegate -> delegate.onResponseStarted(params));
    }

    @Override
    public void onDataReceived(final DataReceivedParams params) {
        each(delegate -> delegate.onDataReceived(params));
    }

    @Override
    public void onCompleted(final RequestCompletedParams params) {
        each(delegate -> delegate.onCompleted(params));
    }

    @Override
    public void onDestroyed(final RequestParams params) {
        each(delegate -> delegate.onDestroyed(params));
    }

    @Override
    public boolean onAuthRequired(final AuthRequiredParams params) {
        // Example: answers false, true, false give true, and all three delegates are called.
        return any(delegate -> delegate.onAuthRequired(params));
    }

    @Override
    public boolean onCanSetCookies(final String url, final List<Cookie> cookies) {
        // Not any refused equals all allowed. Example: answers true, false make the inner any
        // true, so the result is false; with no delegates the result is true.
        return !any(delegate -> !delegate.onCanSetCookies(url, cookies));
    }

    @Override
    public boolean onCanGetCookies(final String url, final List<Cookie> cookies) {
        // Same all-must-allow rule as onCanSetCookies, here for reading cookies.
        return !any(delegate -> !delegate.onCanGetCookies(url, cookies));
    }

    @Override
    public void onBeforeSendProxyHeaders(final BeforeSendProxyHeadersParams params) {
        each(delegate -> delegate.onBeforeSendProxyHeaders(params));
    }

    @Override
    public void onPACScriptError(final PACScriptErrorParams params) {
        each(delegate -> delegate.onPACScriptError(params));
    }
}
