/*
 * Writes the transport's logcat output under prefixed tags, checking isLoggable before any
 * formatting.
 */
package tracing;

import android.os.Build;
import android.util.Log;

/**
 * The log of the event transport (the log backend and its uploads). Lines go to logcat under
 * "TRuntime." plus the tag (cut to 23 characters before Android 8.0); debug lines only
 * when debug logging is enabled for that tag.
 */
public final class TransportLog {
    private static final String PREFIX = "TRuntime.";
    private static final String DEFAULT_TAG = "CctTransportBackend";

    private TransportLog() {
    }

    /** A debug line under the backend's tag; `format` takes one argument. */
    public static void debug(String format, Object arg) {
        // Uses CctTransportBackend as the tag.
        debug(DEFAULT_TAG, format, arg);
    }

    /** A debug line under the given tag; `format` takes one argument. */
    public static void debug(String tag, String format, Object arg) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            // Formatting happens only after the level check, so disabled debug lines cost no
            // String.format.
            Log.d(fullTag, String.format(format, arg));
        }
    }

    /** A failure, with its throwable, under the given tag. */
    public static void error(String tag, String message, Throwable error) {
        String fullTag = tagFor(tag);
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            // Error is above logcat's default INFO level, so this logs unless the tag's level was
            // raised.
            Log.e(fullTag, message, error);
        }
    }

    private static String tagFor(String tag) {
        String fullTag = PREFIX + tag;
        // Before Android 8.0, isLoggable rejects tags over 23 characters.
        // "TRuntime.CctTransportBackend" has 28 and becomes "TRuntime.CctTransportBa".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && fullTag.length() > 23) {
            return fullTag.substring(0, 23);
        }
        return fullTag;
    }
}
