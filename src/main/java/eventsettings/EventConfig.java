package eventsettings;

/** Settings of the event pipeline. */
public final class EventConfig {
    /** Version of the event format. */
    public static final int VERSION = 1;
}
