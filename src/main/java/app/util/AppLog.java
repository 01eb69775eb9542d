/*
 * Static front end that sends every message to one shared LogSink; info passes a null throwable
 * and error passes the given one.
 */
package app.util;

import java.util.Objects;

public final class AppLog {
    public static LogSink logger = new LogSink();

    public static void ensureInitialized() {
        Objects.requireNonNull(logger);
    }

    public static void error(String message, Throwable throwable) {
        logger.log(message, throwable);
    }

    public static void info(String message) {
        logger.log(message, null);
    }
}
