// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public class AuthRequiredParams {
    private final boolean proxy;
    private String username;
    private String password;

    public AuthRequiredParams(boolean proxy) {
        this.proxy = proxy;
    }

    public boolean isProxy() {
        return proxy;
    }

    /**
     * Only stored here; the library hands these credentials to Chromium.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
