/*
 * Value key that pairs a name with a JxBrowserConfiguration. Two ids are equal when both parts are
 * equal, with null matching null, so BrowserContextFileSystemController maps separately built but
 * equal ids to the same folder.
 */
package jxbrowser.impl;

import jxbrowser.util.JxBrowserConfiguration;

public class JxBrowserId {
    private final String name;
    private final JxBrowserConfiguration browserConfiguration;

    public JxBrowserId(String name, JxBrowserConfiguration browserConfiguration) {
        this.name = name;
        this.browserConfiguration = browserConfiguration;
    }

    public JxBrowserConfiguration getBrowserConfiguration() {
        return browserConfiguration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes with getClass rather than instanceof, so an instance of a subclass
        // never equals a plain id.
        if (o == null || getClass() != o.getClass()) return false;

        JxBrowserId that = (JxBrowserId) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return browserConfiguration != null ? browserConfiguration.equals(that.browserConfiguration) : that.browserConfiguration == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        // 31 times the name hash plus the configuration hash, each null counting as 0, so equal
        // ids always hash alike.
        result = 31 * result + (browserConfiguration != null ? browserConfiguration.hashCode() : 0);
        return result;
    }
}
