/*
 * Wraps one AppEventCollection from the SDK, giving the session state of each pair and the total
 * event count.
 */
package appevents;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventCollection;
import com.facebook.appevents.PersistedEvents;
import com.facebook.appevents.SessionEventsState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The app events gathered for sending, one session state per access token and app id. */
public final class ScopeModule {
    public final AppEventCollection events = new AppEventCollection();

    /**
     * The session state of the pair, made when missing; null when the SDK has no attribution identifiers
     * for this device (as in the SDK, the event is then not kept).
     */
    public synchronized SessionEventsState getSessionState(AccessTokenAppIdPair pair) {
        // A new map holding only this pair with an empty list, so merging it adds no events and
        // leaves the pair's stored events as they are.
        HashMap<AccessTokenAppIdPair, List<AppEvent>> noEvents = new HashMap<>();
        noEvents.put(pair, new ArrayList<>());
        // Adding no events for the pair makes the collection create its state.
        events.addPersistedEvents(new PersistedEvents(noEvents));
        // The method is synchronized on this wrapper, so two threads asking for a pair do not
        // interleave their merge and read.
        return events.get(pair);
    }

    public int eventCount() {
        // The count comes straight from the collection and covers all pairs.
        return events.getEventCount();
    }
}
