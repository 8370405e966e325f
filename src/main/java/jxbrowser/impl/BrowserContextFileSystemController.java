/*
 * Keeps one storage folder per JxBrowserId under a fixed directory in the system temp folder.
 * reset wipes that directory and forgets every mapping, and getPath hands out numbered subfolders.
 * Both methods lock on the class, so the shared map and the numbering stay consistent across
 * threads. reset also clears the map, so numbering restarts at 0 and an earlier path may later be
 * handed to a different id.
 */
package jxbrowser.impl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

// the folder that holds the data of the browser contexts, one folder per JxBrowserId
final class BrowserContextFileSystemController {
    private static final File root = new File(System.getProperty("java.io.tmpdir"), "jxbrowser-contexts");
    private static final Map<JxBrowserId, File> folders = new HashMap<>();

    private BrowserContextFileSystemController() {
    }

    // creates the folder, clearing what an earlier run left there
    static synchronized void reset() {
        try {
            if (root.exists()) {
                try (Stream<Path> paths = Files.walk(root.toPath())) {
                    // Reverse order puts the deepest paths first, so each directory is emptied
                    // before its own delete; File.delete reports failure by returning false, which
                    // is ignored here.
                    paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
                }
            }
            Files.createDirectories(root.toPath());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
        folders.clear();
    }

    static synchronized String getPath(final JxBrowserId id) {
        // folders are numbered in the order their ids first ask for one
        final File folder = folders.computeIfAbsent(id, key -> new File(root, String.valueOf(folders.size())));
        // Recreates the folder if it was deleted since the id was mapped; the result of mkdirs is
        // not checked.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
