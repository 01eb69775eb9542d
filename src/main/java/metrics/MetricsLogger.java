package metrics;

/** The log of the event transport's client metrics (events dropped, by reason). */
public final class MetricsLogger {
}
