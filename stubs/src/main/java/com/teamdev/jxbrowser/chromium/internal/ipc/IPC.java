// Stand-in for the JxBrowser 6 API: no Chromium, only the members that the library calls.
package com.teamdev.jxbrowser.chromium.internal.ipc;

public final class IPC {
    private static final IPC DEFAULT = new IPC();

    private final ChromiumProcess process = new ChromiumProcess();

    private IPC() {
    }

    public static IPC getDefault() {
        return DEFAULT;
    }

    public ChromiumProcess getProcess() {
        return process;
    }

    // no process to launch: the stand-in marks it started, once
    public synchronized void start() {
        process.started = true;
    }
}
