// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public class BrowserContextParams {
    private final String storageDirectory;
    private String acceptLanguage;
    private ProxyConfig proxyConfig = new DirectProxyConfig();

    public BrowserContextParams(String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public void setProxyConfig(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
    }

    ProxyConfig getProxyConfig() {
        return proxyConfig;
    }
}
