/*
 * Checks that JxBrowserId compares by value. Separately built ids with the same name and equal
 * configurations are equal and hash alike, and changing either the name or a configuration field
 * breaks equality.
 */
package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import jxbrowser.util.JxBrowserConfiguration;

import org.junit.jupiter.api.Test;

class JxBrowserIdTest {
    @Test
    void browsersOfOneNameAndEqualConfigurationShareAnId() {
        JxBrowserId id = new JxBrowserId("main", new JxBrowserConfiguration("en", true, "user", "secret"));
        JxBrowserId same = new JxBrowserId("main", new JxBrowserConfiguration("en", true, "user", "secret"));
        assertEquals(id, same);
        assertEquals(id.hashCode(), same.hashCode());

        assertNotEquals(id, new JxBrowserId("other", new JxBrowserConfiguration("en", true, "user", "secret")));
        // Only the language differs, so the configuration's own fields decide id equality.
        assertNotEquals(id, new JxBrowserId("main", new JxBrowserConfiguration("de", true, "user", "secret")));
    }
}
