/*
 * Tests CompositeNetworkDelegate with delegates built by java.lang.reflect.Proxy, which record
 * each method name in a list and return fixed boolean answers. One test calls every
 * NetworkDelegate method through the composite and expects both delegates to see the same calls in
 * the same order. The other checks the any-rule for authentication and the all-rule for cookies.
 */
package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.NetworkDelegate;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CompositeNetworkDelegateTest {
    // records the name of every call; onAuthRequired answers auth, the cookie calls answer cookies
    private static NetworkDelegate recorder(List<String> calls, boolean auth, boolean cookies) {
        // Void methods get null. Boolean methods must get a non-null Boolean, because the proxy
        // unboxes the handler's result for a primitive return type and would throw on null.
        return (NetworkDelegate) Proxy.newProxyInstance(NetworkDelegate.class.getClassLoader(),
                new Class<?>[] { NetworkDelegate.class }, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getReturnType() != boolean.class) {
                        return null;
                    }
                    return method.getName().equals("onAuthRequired") ? auth : cookies;
                });
    }

    @Test
    void handsEveryCallOnToEveryDelegate() throws Exception {
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        NetworkDelegate composite = new CompositeNetworkDelegate(recorder(first, false, true), recorder(second, false, true));

        List<String> made = new ArrayList<>();
        for (Method method : NetworkDelegate.class.getMethods()) {
            // An all-null argument array of the right length: neither the composite nor the
            // recorders read the arguments.
            method.invoke(composite, new Object[method.getParameterCount()]);
            made.add(method.getName());
        }
        // For an interface, getMethods returns only the declared methods, so 14 matches the
        // interface and shows that the loop reached every one.
        assertEquals(14, made.size());
        // made holds the loop's own order, so equality shows each recorder got every call exactly
        // once, in that order.
        assertEquals(made, first);
        assertEquals(made, second);
    }

    @Test
    void authIsRequiredWhenAnyDelegateSaysSoAndCookiesPassOnlyWhenAllAgree() {
        List<String> calls = new ArrayList<>();
        // The first delegate answers auth true and refuses cookies, the second the reverse: one
        // true is enough for auth, and one refusal blocks cookies.
        NetworkDelegate mixed = new CompositeNetworkDelegate(recorder(calls, true, false), recorder(calls, false, true));
        assertTrue(mixed.onAuthRequired(null));
        assertFalse(mixed.onCanSetCookies("url", Collections.emptyList()));
        assertFalse(mixed.onCanGetCookies("url", Collections.emptyList()));
        // 3 calls times 2 delegates: any never stops early, so the second delegate is asked even
        // after the first has settled the result.
        assertEquals(6, calls.size());

        NetworkDelegate agreeing = new CompositeNetworkDelegate(recorder(calls, false, true), recorder(calls, false, true));
        assertFalse(agreeing.onAuthRequired(null));
        assertTrue(agreeing.onCanSetCookies("url", Collections.emptyList()));
        assertTrue(agreeing.onCanGetCookies("url", Collections.emptyList()));
    }
}
