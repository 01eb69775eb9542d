/*
 * Routes a subscribed event to one of three handlers, casting the untyped target per case. Case 0
 * sends a k1_2 event to a1_2.b with an a1_2 target, and case 1 sends an m4_2 event to g0_2.e with
 * a g0_2 target. Every other caseId sends a u5_2 event to z5_2.d with a z5_2 target.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.g0_2;
import bo.app.k1_2;
import bo.app.m4_2;
import bo.app.u5_2;
import bo.app.z5_2;

import com.appboy.events.IEventSubscriber;

public final class TriggerSubscriberG implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final Object target;

    public TriggerSubscriberG(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        switch (this.caseId) {
            case 0:
                a1_2.b((a1_2) this.target, (k1_2) event);
                return;
            case 1:
                g0_2.e((g0_2) this.target, (m4_2) event);
                return;
            default:
                z5_2.d((z5_2) this.target, (u5_2) event);
                return;
        }
    }
}
