/*
 * Creates and tracks lightweight browsers on the JxBrowser Chromium engine, and browsers whose
 * JxBrowserId keys are equal share one BrowserContext. initialize must run once before any browser
 * is created: it records the proxy settings, sets Chromium switches and system properties, and
 * starts BrowserCore, and create refuses to run until it has. Creation runs either synchronously
 * or on a BrowserCreator thread that reports through a callback, and each new context gets
 * language, proxy and an authentication-aware network delegate. The contexts monitor serialises
 * initialisation, creation and proxy updates, while the browsers set, filled through addBrowser
 * and removeBrowser, lets shutDown dispose every live browser.
 */
package jxbrowser.impl;

import com.teamdev.jxbrowser.chromium.AuthRequiredParams;
import com.teamdev.jxbrowser.chromium.BeforeRedirectParams;
import com.teamdev.jxbrowser.chromium.BeforeSendHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeSendProxyHeadersParams;
import com.teamdev.jxbrowser.chromium.BeforeURLRequestParams;
import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserCore;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.Cookie;
import com.teamdev.jxbrowser.chromium.CustomProxyConfig;
import com.teamdev.jxbrowser.chromium.DataReceivedParams;
import com.teamdev.jxbrowser.chromium.DirectProxyConfig;
import com.teamdev.jxbrowser.chromium.HeadersReceivedParams;
import com.teamdev.jxbrowser.chromium.NetworkDelegate;
import com.teamdev.jxbrowser.chromium.PACScriptErrorParams;
import com.teamdev.jxbrowser.chromium.RequestCompletedParams;
import com.teamdev.jxbrowser.chromium.RequestParams;
import com.teamdev.jxbrowser.chromium.ResponseStartedParams;
import com.teamdev.jxbrowser.chromium.SendHeadersParams;
import com.teamdev.jxbrowser.chromium.WebRTCIPHandlingPolicy;
import com.teamdev.jxbrowser.chromium.internal.ChromiumBuild;
import com.teamdev.jxbrowser.chromium.internal.Environment;
import com.teamdev.jxbrowser.chromium.internal.ipc.IPC;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jxbrowser.util.JxBrowserConfiguration;
import jxbrowser.util.JxBrowserNotInitializedException;
import jxbrowser.util.ProxyConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A static-only registry and factory: all state is held in static fields, so there is one set of
 * browsers, contexts and proxy settings per class loader.
 */
public class JxBrowserUtils
{
    private static final Logger logger = LoggerFactory.getLogger(JxBrowserUtils.class);

    /**
     * Live browsers registered by addBrowser and removed by removeBrowser; every access
     * synchronises on this set itself, not on contexts.
     */
    private static final Set<JxBrowser> browsers = new HashSet<>();

    /**
     * One BrowserContext per distinct JxBrowserId, created lazily in create and never removed
     * here; this map's monitor also guards initialized, proxyConfig and the whole of initialize,
     * create and updateProxyConfiguration.
     */
    private static final Map<JxBrowserId, BrowserContext> contexts = new HashMap<>();
    /**
     * Proxy settings applied to each new context and replaced by updateProxyConfiguration;
     * createContext and both applyProxy methods call it without a null check, so it must be
     * non-null before the first browser is created.
     */
    private static ProxyConfig proxyConfig;
    /**
     * Set only at the end of initialize, after BrowserCore.initialize returns, so if any earlier
     * step throws it stays false and a later call can retry.
     */
    private static boolean initialized = false;
    /**
     * True when assertions are disabled for this class, in which case addBrowser and removeBrowser
     * skip their duplicate and missing-entry checks.
     */
    private static final boolean assertionsOff = !JxBrowserUtils.class.desiredAssertionStatus();
    /**
     * When true, both applyProxy methods follow a custom proxy configuration with a
     * DirectProxyConfig on the same target; when false, the custom one is left in place.
     */
    public static boolean alsoSetDirect;
    public static boolean g;
    /**
     * Lookup table filled once by the static initialiser below and indexed throughout the class
     * for switches, property names, log messages and default browser names.
     */
    private static final String[] strings;

    static {
        // the table is stored as two encoded strings made of length-prefixed segments
        final String[] table = new String[30];
        // count is the next free slot in table, and each decoded segment fills one slot in order.
        int count = 0;
        String encoded = "";
        int length = encoded.length();
        // The first segment has no length prefix, so its length is this initial value; every
        // following segment's length is read from the character just before it.
        int segmentLength = ' ';
        int index = -1;
        boolean lastPart = false;
        // index points at the prefix character, so it is advanced by one before the segment is cut
        // out.
        while (length > 0) {
            index++;
            final char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                final int mask;
                // Each character is XORed with a key picked by its position within the segment
                // modulo 7, so the key repeats every seven characters and restarts at each
                // segment.
                switch (i % 7) {
                    case 0:
                        mask = 51;
                        break;
                    case 1:
                        mask = 32;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 94;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 46;
                        break;
                    default:
                        mask = 37;
                        break;
                }
                chars[i] = (char) (chars[i] ^ mask);
            }
            // Interning makes each decoded entry the canonical instance for its value.
            table[count++] = new String(chars).intern();
            index += segmentLength;
            // A remaining character means another length-prefixed segment follows, and that
            // character's value becomes the next segment length.
            if (index < length) {
                segmentLength = encoded.charAt(index);
                continue;
            }
            // Decoding stops once the second string has also ended.
            if (lastPart) {
                break;
            }
            // Switches to the second encoded string, which has its own initial segment length and
            // restarts index at -1.
            lastPart = true;
            encoded = "";
            length = encoded.length();
            segmentLength = '\u0011';
            index = -1;
        }
        strings = table;
    }

    /**
     * Asynchronous variant with the default configuration; it returns at once and reports through
     * callback from a new thread.
     */
    public static void createBrowser(final JxBrowserCreationCallback callback)
    {
        createBrowser(strings[14], JxBrowserConfiguration.createDefault(), callback);
    }

    public static void createBrowser(final String name, final JxBrowserConfiguration configuration,
            final JxBrowserCreationCallback callback)
    {
        // start runs BrowserCreator.run on a separate thread, so the callback is invoked there and
        // not on the caller's thread.
        new BrowserCreator(name, configuration, callback).start();
    }

    public static JxBrowser createBrowser()

    {
        // Unlike the other defaulting overloads, this one takes its name from strings[27] rather
        // than strings[14].
        return createBrowser(strings[27], JxBrowserConfiguration.createDefault());
    }

    public static JxBrowser createBrowser(final JxBrowserConfiguration configuration)
    {
        return createBrowser(strings[14], configuration);
    }

    /**
     * Creates the browser synchronously on the caller's thread; any Throwable from create,
     * including JxBrowserNotInitializedException, is wrapped in a RuntimeException.
     */
    public static JxBrowser createBrowser(final String name, final JxBrowserConfiguration configuration)
    {
        try {
            return BrowserCreator.create(name, configuration);
        } catch (final Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * With assertions enabled, adding a browser that is already present throws AssertionError;
     * otherwise the set simply ignores the duplicate add.
     */
    static void addBrowser(final JxBrowser browser)
    {
        synchronized (browsers) {
            final boolean b = browsers.add(browser);
            if (assertionsOff || b) {
                return;
            }
            throw new AssertionError(strings[23]);
        }
    }

    /**
     * Mirror of addBrowser: with assertions on, removing a browser that is not in the set throws,
     * otherwise the call does nothing.
     */
    static void removeBrowser(final JxBrowser browser)
    {
        synchronized (browsers) {
            final boolean b = browsers.remove(browser);
            if (assertionsOff || b) {
                return;
            }
            throw new AssertionError(strings[5]);
        }
    }

    /**
     * Disposes every registered non-null browser while holding the browsers lock; because the lock
     * is reentrant, a dispose that calls removeBrowser on the same thread does not deadlock, and
     * the copy keeps such removals from affecting the loop.
     */
    public static void shutDown()
    {
        synchronized (browsers) {
            // iterates over a copy of the set
            new HashSet<>(browsers).stream()
                                   .filter(Objects::nonNull)
                                   .forEach(JxBrowser::dispose);
        }
    }

    /**
     * A thread that performs one creation and hands the result to its callback; the synchronous
     * overloads call create directly.
     */
    private static class BrowserCreator extends Thread
    {
        private final String name;
        private final JxBrowserConfiguration configuration;
        private final JxBrowserCreationCallback callback;
        private static final String logMessage;

        BrowserCreator(final String name, final JxBrowserConfiguration configuration,
                final JxBrowserCreationCallback callback)
        {
            this.name = name;
            this.configuration = configuration;
            this.callback = callback;
        }

        @Override
        public void run()
        {
            try {
                // If browserCreated itself throws, the catch below reports that throwable through
                // browserCreationFailed as well, so one callback can receive both calls.
                callback.browserCreated(create(name, configuration));
            } catch (final Throwable t) {
                logger.error("", t);
                try {
                    // Exceptions thrown by the failure callback are logged and swallowed, so the
                    // thread ends normally.
                    callback.browserCreationFailed(t);
                } catch (final Exception e) {
                    logger.error("", e);
                }
            }
        }

        /**
         * Holds the contexts lock for the whole creation, so concurrent creations run one at a
         * time and cannot interleave with initialize or a proxy update.
         */
        private static JxBrowser create(final String name, final JxBrowserConfiguration configuration)
                throws Throwable
        {
            synchronized (contexts) {
                if (!initialized) {
                    throw new JxBrowserNotInitializedException();
                }
                // Starts the IPC channel lazily when its process is not running, before any
                // Browser is constructed.
                if (!IPC.getDefault().getProcess().isStarted()) {
                    logger.info(logMessage);
                    IPC.getDefault().start();
                }
                final JxBrowserId id = new JxBrowserId(name, configuration);
                // computeIfAbsent builds a context only for a new id; a later request with an
                // equal name and configuration reuses the stored context, so those browsers share
                // its directory, language, proxy and delegate.
                final BrowserContext context = contexts.computeIfAbsent(id, JxBrowserUtils::createContext);
                // Each call yields a new lightweight Browser even when the context is shared, and
                // its preferences are applied before it is wrapped and returned.
                final Browser browser = new Browser(BrowserType.LIGHTWEIGHT, context);
                browser.setPreferences(createPreferences());
                return new JxBrowser(browser);
            }
        }

        /**
         * Builds a fresh preferences object for each browser, with JavaScript, images, plugins,
         * local storage, databases and application cache enabled and the default WebRTC IP
         * handling policy.
         */
        private static BrowserPreferences createPreferences()
        {
            final BrowserPreferences preferences = new BrowserPreferences();
            preferences.setWebRTCIPHandlingPolicy(WebRTCIPHandlingPolicy.DEFAULT);
            preferences.setJavaScriptEnabled(true);
            preferences.setLoadsImagesAutomatically(true);
            preferences.setImagesEnabled(true);
            preferences.setPluginsEnabled(true);
            preferences.setLocalStorageEnabled(true);

            preferences.setDatabasesEnabled(true);
            preferences.setApplicationCacheEnabled(true);

            return preferences;
        }

        static {
            // Decodes the info message that create logs when it starts the IPC process, using the
            // same position-modulo-7 XOR scheme as the outer table but with its own keys.
            final char[] string = "".toCharArray();
            for (int i = 0; i < string.length; i++) {
                final int mask;
                switch (i % 7) {
                    case 0:
                        mask = 22;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 28;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 35;
                        break;
                    case 5:
                        mask = 82;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                string[i] = (char) (string[i] ^ mask);
            }
            logMessage = new String(string).intern();
        }
    }

    /**
     * Must be called once before any browser is created; a repeated call only warns, dumps the
     * current stack and returns, so its chromiumPath, proxyConfig and useExtraSwitch are ignored.
     */
    public static void initialize(final File chromiumPath, final ProxyConfig proxyConfig, final boolean useExtraSwitch)
    {
        synchronized (contexts) {
            if (initialized) {
                logger.warn(strings[29]);
                Thread.dumpStack();
                return;
            }
            JxBrowserUtils.proxyConfig = proxyConfig;
            // Twelve fixed Chromium switches taken from the table; useExtraSwitch appends one
            // more, giving thirteen.
            String[] switches = new String[] { strings[21], strings[13],
                                               strings[22], strings[6], strings[0],
                                               strings[8], strings[19],
                                               strings[12], strings[10], strings[24],
                                               strings[16],
                                               strings[26]
            };
            if (useExtraSwitch) {
                // copyOf grows the array by one slot, which stays null until the next line fills
                // it.
                switches = Arrays.copyOf(switches, switches.length + 1);
                switches[switches.length - 1] = strings[1];
            }
            // The switches and the system properties below are all set before
            // BrowserCore.initialize is called, so they are in place when the core starts.
            BrowserPreferences.setChromiumSwitches(switches);
            final StringBuilder sb = new StringBuilder();
            // The Chromium directory is built from the absolute chromiumPath, a separator, a fixed
            // table entry and the build version, in that order.
            sb.append(chromiumPath.getAbsolutePath())
              .append(File.separator);
            sb.append(strings[15]);
            sb.append(ChromiumBuild.version());
            final String cppath = sb.toString();
            System.setProperty(strings[25], cppath);
            System.setProperty(strings[28], "");
            // An extra property is set only on macOS.
            if (Environment.isMac()) {
                System.setProperty(strings[3], strings[18]);
            }
            // Context directory state is reset before the core starts and before any context can
            // be created.
            BrowserContextFileSystemController.reset();
            BrowserCore.initialize();
            initialized = true;
            logger.info(strings[4], cppath);
        }
    }

    /**
     * Applies a changed proxy to every existing context and stores it for contexts created later;
     * a configuration equal to the current one is ignored, and when none was recorded the new one
     * is always applied.
     */
    public static void updateProxyConfiguration(final ProxyConfig newProxyConfig)
    {
        synchronized (contexts) {
            if (proxyConfig == null || !proxyConfig.equals(newProxyConfig)) {
                proxyConfig = newProxyConfig;
                contexts.forEach((id, context) -> applyProxy(context, newProxyConfig));
            }
        }
    }

    /**
     * Acts on a live context's proxy service at run time and follows the same alsoSetDirect rule
     * as the params overload used at creation.
     */
    private static void applyProxy(final BrowserContext context, final ProxyConfig proxyConfig)
    {
        if (proxyConfig.isUseProxy()) {
            context.getProxyService()
                   .setProxyConfig(toCustomProxyConfig(proxyConfig));
            if (!alsoSetDirect) {
                return;
            }
        }
        context.getProxyService()
               .setProxyConfig(new DirectProxyConfig());
    }

    /**
     * Called by computeIfAbsent under the contexts lock, so it runs at most once per distinct id;
     * language and proxy go on the params before the context is built, while the network delegate
     * can only be set on the built context.
     */
    private static BrowserContext createContext(final JxBrowserId id)
    {

        final String path = BrowserContextFileSystemController.getPath(id);
        logger.info(strings[20], path);

        final BrowserContextParams params = new BrowserContextParams(path);

        applyLanguage(params, id.getBrowserConfiguration());
        applyProxy(params, proxyConfig);
        final BrowserContext context = new BrowserContext(params);
        applyNetworkDelegate(context, id.getBrowserConfiguration(), proxyConfig);
        return context;
    }

    /**
     * A delegate that reacts to nothing: every notification is ignored, onAuthRequired returns
     * false, and both cookie checks return true, so cookies may be set and read;
     * applyNetworkDelegate subclasses it to answer authentication.
     */
    public static class SilentNetworkDelegate implements NetworkDelegate
    {
        public static boolean enabled;

        @Override
        public void onBeforeURLRequest(final BeforeURLRequestParams params) {
        }

        @Override
        public void onBeforeRedirect(final BeforeRedirectParams params) {
        }

        @Override
        public void onBeforeSendHeaders(final BeforeSendHeadersParams params) {
        }

        @Override
        public void onSendHeaders(final SendHeadersParams params) {
        }

        @Override
        public void onHeadersReceived(final HeadersReceivedParams params) {
        }

        @Override
        public void onResponseStarted(final ResponseStartedParams params) {
        }

        @Override
        public void onDataReceived(final DataReceivedParams params) {
        }

        @Override
        public void onCompleted(final RequestCompletedParams params) {
        }

        @Override
        public void onDestroyed(final RequestParams params) {
        }

        @Override
        public boolean onAuthRequired(final AuthRequiredParams params) {
            return false;
        }

        @Override
        public boolean onCanSetCookies(final String url, final List<Cookie> cookies) {
            return true;
        }

        @Override
        public boolean onCanGetCookies(final String url, final List<Cookie> cookies) {
            return true;
        }

        @Override
        public void onBeforeSendProxyHeaders(final BeforeSendProxyHeadersParams params) {
        }

        @Override
        public void onPACScriptError(final PACScriptErrorParams params) {
        }
    }

    /**
     * A null, empty or whitespace-only language, e.g. "  ", which trims to length 0, leaves the
     * params' accept-language untouched; any other value is passed untrimmed.
     */
    private static void applyLanguage(final BrowserContextParams params, final JxBrowserConfiguration configuration)
    {
        final String acceptLanguage = configuration.getAcceptedLanguage();
        if (acceptLanguage != null && acceptLanguage.trim()
                                                    .length() > 0) {
            params.setAcceptLanguage(acceptLanguage);
        }
    }

    /**
     * With isUseProxy false the params get a DirectProxyConfig; with it true they get a custom
     * rule set, replaced by a direct configuration only when alsoSetDirect is set.
     */
    private static void applyProxy(final BrowserContextParams params, final ProxyConfig proxyConfig)
    {
        if (proxyConfig.isUseProxy()) {
            params.setProxyConfig(toCustomProxyConfig(proxyConfig));
            if (!alsoSetDirect) {
                return;
            }
        }
        params.setProxyConfig(new DirectProxyConfig());
    }

    private static CustomProxyConfig toCustomProxyConfig(final ProxyConfig proxyConfig)
    {
        // The second constructor argument is a fixed table entry, so every custom configuration
        // built here shares it.
        return new CustomProxyConfig(proxyRules(proxyConfig.getProxyHost(), proxyConfig.getProxyPort()), strings[2]);
    }

    private static String proxyRules(final String host, final int port)
    {
        // The same host-and-port text is repeated after each of four fixed table entries, so all
        // four rules point at one proxy.
        final String hostPort = host + "" + port;
        return new StringBuilder().append(strings[17])
                                  .append(hostPort)
                                  .append(strings[9])
                                  .append(hostPort)
                                  .append(strings[11])
                                  .append(hostPort)
                                  .append(strings[7])
                                  .append(hostPort)
                                  .toString();
    }

    /**
     * When neither proxy nor browser authentication is enabled, the context gets a composite
     * wrapping a plain SilentNetworkDelegate.
     */
    private static void applyNetworkDelegate(final BrowserContext context, final JxBrowserConfiguration browserConfiguration,
            final ProxyConfig proxyConfig)
    {
        if (proxyConfig.isUseProxyAuth() || browserConfiguration.isUseAuth()) {
            context.getNetworkService()
                   .setNetworkDelegate(new CompositeNetworkDelegate(new SilentNetworkDelegate() {
                       @Override
                       public boolean onAuthRequired(final AuthRequiredParams params) {
                           // Proxy challenges are answered only with proxy credentials and server
                           // challenges only with browser credentials; e.g. with proxy auth on and
                           // browser auth off, a server challenge returns true without setting any
                           // credentials.
                           if (params.isProxy()) {
                               if (proxyConfig.isUseProxyAuth()) {
                                   params.setUsername(proxyConfig.getUserName());
                                   params.setPassword(proxyConfig.getPassword());
                                   // false is returned only after credentials have been set on
                                   // params; true is returned when that kind of challenge has no
                                   // credentials configured.
                                   return false;
                               }
                               return true;
                           }
                           if (browserConfiguration.isUseAuth()) {
                               params.setUsername(browserConfiguration.getLogin());
                               params.setPassword(browserConfiguration.getPassword());
                               return false;
                           }
                           return true;
                       }
                   }));
            return;
        }
        context.getNetworkService()
               .setNetworkDelegate(new CompositeNetworkDelegate(new SilentNetworkDelegate()));
    }
}
