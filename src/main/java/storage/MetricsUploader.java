/*
 * Holds the clock and the static metrics logger that the transport store's metrics code uses.
 */
package storage;

import metrics.MetricsLogger;

/**
 * The event transport store's client-metrics side: counters of dropped events, reset when the
 * metrics have been uploaded, with the upload time taken from timeSource.
 */
public final class MetricsUploader {
    /**
     * Static, so every uploader writes to the same logger.
     */
    public static final MetricsLogger logger = new MetricsLogger();

    /** The clock the upload time is read from. */
    public interface TimeSource {
        /**
         * Milliseconds, read when an upload is stamped.
         */
        long currentTimeMs();
    }

    /** Told about the store's metrics. */
    public interface Listener {
    }

    /** Work done on the store's open database; returns its result. */
    public interface DatabaseTask {
        Object apply(Object database);
    }

    public final TimeSource timeSource;

    public MetricsUploader(TimeSource timeSource) {
        // The clock is injected rather than read from the system, so the upload time comes only
        // from this source.
        this.timeSource = timeSource;
    }
}
