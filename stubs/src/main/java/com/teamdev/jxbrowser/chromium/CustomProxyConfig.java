// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public class CustomProxyConfig implements ProxyConfig {
    private final String rules;
    private final String exceptions;

    public CustomProxyConfig(String rules, String exceptions) {
        this.rules = rules;
        this.exceptions = exceptions;
    }
}
