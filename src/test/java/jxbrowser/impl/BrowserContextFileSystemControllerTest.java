/*
 * Checks the folder controller's contract: equal ids get the same path, different names get
 * different paths, and a later reset deletes what the earlier run left.
 */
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
        // Resets first, so numbering starts from an empty map whatever earlier tests did.
        BrowserContextFileSystemController.reset();
        String path = BrowserContextFileSystemController.getPath(new JxBrowserId("main", JxBrowserConfiguration.createDefault()));
        assertEquals(path, BrowserContextFileSystemController.getPath(new JxBrowserId("main", JxBrowserConfiguration.createDefault())));
        assertNotEquals(path, BrowserContextFileSystemController.getPath(new JxBrowserId("other", JxBrowserConfiguration.createDefault())));
        // A file inside makes the folder non-empty, so the last assert shows that reset removes
        // contents before the folder itself.
        assertTrue(new File(path, "left-over").createNewFile());

        BrowserContextFileSystemController.reset();
        assertFalse(new File(path).exists());
    }
}
