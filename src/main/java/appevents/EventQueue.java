/*
 * Static state shared for sending app events: one event collection, one single-threaded scheduler,
 * and the handle of a pending flush that flushTask clears when it runs.
 */
package appevents;

import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.FlushReason;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The queue of Facebook app events that the dispatchers fill: events gather in a collection, a flush is
 * scheduled 15 seconds after an event unless one is pending, and a flush sends the collection through the
 * Facebook SDK's AppEventQueue.sendEventsToServer.
 */
public final class EventQueue {
    public static final ScopeModule collection = new ScopeModule();
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    // The pending scheduled flush, or null when none is scheduled.
    public static volatile ScheduledFuture<?> scheduledFlush;

    // The scheduled flush: it clears the pending mark, then flushes unless flushing is explicit-only.
    public static final Runnable flushTask = () -> {
        // Cleared before flushing, so an event that arrives during the flush can schedule the next
        // one.
        scheduledFlush = null;
        // In explicit-only mode the timed run does nothing, and events wait in the collection
        // until flush is called directly.
        if (CarouselTouchListener.companion.getFlushMode() != FlushPolicy.Mode.EXPLICIT_ONLY) {
            flush(FlushReason.TIMER);
        }
    };

    private EventQueue() {
    }

    /** Sends the gathered events now. */
    public static void flush(FlushReason reason) {
        // Passes the whole shared collection, with the reason recorded for this flush.
        AppEventQueue.sendEventsToServer(reason, collection.events);
    }
}
