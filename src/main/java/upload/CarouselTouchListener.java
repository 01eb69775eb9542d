/*
 * Only holds the event store it is given. The interface lists the two outcomes an upload reports
 * back: dropped events with their count and reason, or sent events.
 */
package upload;

import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

import metrics.ErrorCode;

/** Uploads stored events; payloads that cannot be sent are counted as dropped in the event store. */
public final class CarouselTouchListener {
    /** Where events and the counts of dropped ones are kept. */
    public interface EventStore {
        /**
         * Adds count dropped events under the given reason and key.
         */
        void recordDroppedEvent(int count, ErrorCode.Reason reason, String key);

        /** The events were sent: they leave the store. */
        void recordSuccess(Iterable<PersistedEvent> events);
    }

    public final EventStore eventStore;

    public CarouselTouchListener(EventStore eventStore) {
        this.eventStore = eventStore;
    }
}
