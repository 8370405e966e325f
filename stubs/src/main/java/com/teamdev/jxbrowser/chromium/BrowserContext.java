// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium;

public class BrowserContext {
    private final BrowserContextParams params;
    private final ProxyService proxyService;
    private final NetworkService networkService = new NetworkService();

    public BrowserContext(BrowserContextParams params) {
        this.params = params;
        this.proxyService = new ProxyService(params.getProxyConfig());
    }

    public ProxyService getProxyService() {
        return proxyService;
    }

    public NetworkService getNetworkService() {
        return networkService;
    }
}
