/*
 * Names the two app event flush modes that CarouselTouchListener derives from the SDK setting.
 */
package appevents;

/** When app events are flushed. */
public final class FlushPolicy {
    private FlushPolicy() {
    }

    public enum Mode {
        // Flushed on a timer and when many events are queued.
        AUTO,
        // Flushed only when the app asks.
        EXPLICIT_ONLY
    }
}
