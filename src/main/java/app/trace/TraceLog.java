/*
 * Ends the most recent systrace section, which must have been begun on the same thread.
 */
package app.trace;

import android.os.Trace;

/**
 * Closes the current systrace section, as PathUtils does on each return from trimPath.
 */
public final class TraceLog {
    private TraceLog() {
    }

    public static void endSection() {
        Trace.endSection();
    }
}
