// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium.internal.ipc;

public final class ChromiumProcess {
    volatile boolean started;

    ChromiumProcess() {
    }

    public boolean isStarted() {
        return started;
    }
}
