/*
 * Immutable browser settings: accepted language, whether authentication is used, and a login and
 * password. equals and hashCode cover all four fields, so configurations built from the same
 * values can be used interchangeably inside a JxBrowserId key.
 */
package jxbrowser.util;

public class JxBrowserConfiguration {
    private final String acceptedLanguage;
    private final boolean useAuth;
    private final String login;
    private final String password;
    public static int e;

    public JxBrowserConfiguration(String acceptedLanguage, boolean useAuth, String login, String password) {
        this.acceptedLanguage = acceptedLanguage;
        this.useAuth = useAuth;
        this.login = login;
        this.password = password;
    }

    /**
     * Every field is null or false: no language, no authentication and no credentials.
     */
    public static JxBrowserConfiguration createDefault() {
        return new JxBrowserConfiguration(null, false, null, null);
    }

    public String getAcceptedLanguage() {
        return acceptedLanguage;
    }

    public boolean isUseAuth() {
        return useAuth;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares classes with getClass rather than instanceof, so a subclass never equals a
        // plain configuration.
        if (o == null || getClass() != o.getClass()) return false;

        JxBrowserConfiguration that = (JxBrowserConfiguration) o;

        if (useAuth != that.useAuth) return false;
        if (acceptedLanguage != null ? !acceptedLanguage.equals(that.acceptedLanguage) : that.acceptedLanguage != null) return false;
        if (login != null ? !login.equals(that.login) : that.login != null) return false;
        // Null matches only null. The password takes part too, so two ids that differ only in
        // their password stay distinct.
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public int hashCode() {
        int result = acceptedLanguage != null ? acceptedLanguage.hashCode() : 0;
        // useAuth counts as 1 or 0. Example with every string null and useAuth true: 0, then
        // 31*0+1 = 1, then 31*1+0 = 31, then 31*31+0 = 961.
        result = 31 * result + (useAuth ? 1 : 0);
        result = 31 * result + (login != null ? login.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }
}
