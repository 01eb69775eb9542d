/*
 * Routes a subscribed event to one of two handlers. With caseId 0 the target is cast to a1_2 and
 * the event to g3_2 for a1_2.d; any other caseId casts them to g0_2 and b5_2 for g0_2.a. The
 * target's type must therefore match the case it was built with.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.b5_2;
import bo.app.g0_2;
import bo.app.g3_2;

import com.appboy.events.IEventSubscriber;

public final class TriggerSubscriberC implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final Object target;

    public TriggerSubscriberC(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.caseId) {
            case 0:
                a1_2.d((a1_2) this.target, (g3_2) event);
                return;
            default:
                g0_2.a((g0_2) this.target, (b5_2) event);
                return;
        }
    }
}
