/*
 * Adapts an event subscription to a1_2: trigger() forwards the stored a1_2 and the incoming event
 * to a1_2.j when caseId is 0, or to a1_2.n otherwise. An event of the wrong type for the chosen
 * case makes the cast throw ClassCastException.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.v5_2;
import bo.app.x5_2;

import com.appboy.events.IEventSubscriber;

public final class TriggerSubscriberB implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final a1_2 target;

    public TriggerSubscriberB(a1_2 eventHub, int i) {
        this.caseId = i;
        this.target = eventHub;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.caseId) {
            case 0:
                a1_2.j(this.target, (v5_2) event);
                return;
            default:
                a1_2.n(this.target, (x5_2) event);
                return;
        }
    }
}
