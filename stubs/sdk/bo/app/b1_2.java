// Stand-in for the event messenger of the old Appboy SDK's engine (bo.app, the SDK's internal package; this
// class is not in the served Braze SDK): it hands a published event to one subscriber.
package bo.app;

import com.braze.events.IEventSubscriber;

public final class b1_2 {
    private b1_2() {
    }

    /** Delivers the event to the subscriber. */
    @SuppressWarnings("unchecked")
    public static void a(IEventSubscriber subscriber, Object event) {
        subscriber.trigger(event);
    }
}
