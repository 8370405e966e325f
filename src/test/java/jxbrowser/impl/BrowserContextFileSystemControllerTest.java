package jxbrowser.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import jxbrowser.util.JxBrowserConfiguration;

import org.junit.jupiter.api.Test;

class BrowserContextFileSystemControllerTest {
    @Test
    void eachIdHasItsOwnFolderAndAnEarlierRunIsCleared() throws Exception {
        BrowserContextFileSystemController.a();
        String path = BrowserContextFileSystemController.a(new JxBrowserId("main", JxBrowserConfiguration.createDefault()));
        assertEquals(path, BrowserContextFileSystemController.a(new JxBrowserId("main", JxBrowserConfiguration.createDefault())));
        assertNotEquals(path, BrowserContextFileSystemController.a(new JxBrowserId("other", JxBrowserConfiguration.createDefault())));
        assertTrue(new File(path, "left-over").createNewFile());

        BrowserContextFileSystemController.a();
        assertFalse(new File(path).exists());
    }
}
