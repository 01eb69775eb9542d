/*
 * Routes a subscribed event to one of five actions, casting the untyped target per case. Cases 0
 * to 3 forward the event to a1_2.m, g0_2.c, n_2.a and z5_2.b with a target of the matching type.
 * Any other caseId ignores the event and empties an SdkDataCache.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.g0_2;
import bo.app.n_2;
import bo.app.t5_2;
import bo.app.x4_2;
import bo.app.y4_2;
import bo.app.z2_2;
import bo.app.z5_2;

import com.appboy.events.IEventSubscriber;

import datastore.SdkDataCache;

public final class TriggerSubscriberH implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final Object target;

    public TriggerSubscriberH(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        int id = this.caseId;
        Object subject = this.target;
        switch (id) {
            case 0:
                a1_2.m((a1_2) subject, (z2_2) event);
                return;
            case 1:
                g0_2.c((g0_2) subject, (x4_2) event);
                return;
            case 2:
                n_2.a((n_2) subject, (y4_2) event);
                return;
            case 3:
                z5_2.b((z5_2) subject, (t5_2) event);
                return;
            default:
                SdkDataCache dataCache = (SdkDataCache) subject;
                // The cache is reset by removing every entry and dropping both the current and
                // pending values, leaving it as it was before anything was loaded.
                dataCache.entries.clear();
                dataCache.current = null;
                dataCache.pending = null;
                return;
        }
    }
}
