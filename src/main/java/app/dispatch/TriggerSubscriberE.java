/*
 * Routes a subscribed event to one of three handlers, casting the untyped target per case. Case 0
 * sends an e6_2 event to a1_2.e, and case 1 sends an f5_2 event to a1_2.h. Every other caseId
 * sends a c5_2 event to g0_2.b, so that target must be a g0_2. A target or event of the wrong type
 * for its case throws ClassCastException.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.c5_2;
import bo.app.e6_2;
import bo.app.f5_2;
import bo.app.g0_2;

import com.appboy.events.IEventSubscriber;

public final class TriggerSubscriberE implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final Object target;

    public TriggerSubscriberE(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        int id = this.caseId;
        Object subject = this.target;
        switch (id) {
            case 0:
                a1_2.e((a1_2) subject, (e6_2) event);
                return;
            case 1:
                a1_2.h((a1_2) subject, (f5_2) event);
                return;
            default:
                g0_2.b((g0_2) subject, (c5_2) event);
                return;
        }
    }
}
