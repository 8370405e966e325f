/*
 * Immutable value holding a proxy host and port with an on/off flag, plus optional credentials
 * with their own on/off flag. Every field is fixed in the constructor. Equals and hashCode cover
 * all six fields, so two configs built from the same values are interchangeable, for example as
 * map keys.
 */
package jxbrowser.util;

import jxbrowser.impl.JxBrowser;

public class ProxyConfig {
    /**
     * Placeholder for no proxy: null host and credentials, port -1, and both flags false. Any
     * config built with those same values equals it.
     */
    public static final ProxyConfig EMPTY = new ProxyConfig(null, -1, false, null, null, false);

    private final String proxyHost;
    private final int proxyPort;
    private final boolean useProxy;
    private final String userName;
    private final String password;
    private final boolean useProxyAuth;
    public static int g;

    public ProxyConfig(String proxyHost, int proxyPort, boolean useProxy, String userName, String password, boolean useProxyAuth) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.useProxy = useProxy;
        this.userName = userName;
        this.password = password;
        this.useProxyAuth = useProxyAuth;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public boolean isUseProxy() {
        return useProxy;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isUseProxyAuth() {
        return useProxyAuth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a ProxyConfig, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        ProxyConfig that = (ProxyConfig) o;

        if (proxyPort != that.proxyPort) return false;
        if (useProxy != that.useProxy) return false;
        if (useProxyAuth != that.useProxyAuth) return false;
        if (proxyHost != null ? !proxyHost.equals(that.proxyHost) : that.proxyHost != null) return false;
        if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public int hashCode() {
        // Folds in the same six fields that equals checks, using multiplier 31, with null and
        // false counted as 0 and true as 1. For EMPTY the running value goes 0, -1, -31, -961,
        // -29791, then -923521.
        int result = proxyHost != null ? proxyHost.hashCode() : 0;
        result = 31 * result + proxyPort;
        result = 31 * result + (useProxy ? 1 : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (useProxyAuth ? 1 : 0);
        if (JxBrowserConfiguration.e != 0) JxBrowser.f++;
        return result;
    }
}
