/*
 * Callback interface whose one method answers, for a URL string, whether it is accepted.
 */
package jxbrowser.api;

public interface NavigationUrlAcceptor {
    boolean acceptURL(String url);
}
