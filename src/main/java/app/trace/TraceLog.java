package app.trace;

import android.os.Trace;

/**
 * Opens and closes systrace sections, as PathUtils does around trimPath.
 */
public final class TraceLog {
    private TraceLog() {
    }

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
