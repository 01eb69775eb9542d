/*
 * Routes a subscribed event to one of three handlers, casting the untyped target per case. Case 0
 * sends an o0_2 event to a1_2.c, and case 1 sends a y4_2 event to a1_2.i. Any other caseId treats
 * the target as a content cards fragment and the event as an SDK data wipe.
 */
package app.dispatch;

import bo.app.a1_2;
import bo.app.o0_2;
import bo.app.y4_2;

import com.appboy.events.IEventSubscriber;
import com.braze.events.SdkDataWipeEvent;
import com.braze.ui.contentcards.ContentCardsDataWipe;
import com.braze.ui.contentcards.ContentCardsFragment;

public final class TriggerSubscriberF implements IEventSubscriber {
    // Selects which handler trigger() forwards to.
    public final int caseId;
    public final Object target;

    public TriggerSubscriberF(Object target, int i) {
        this.caseId = i;
        this.target = target;
    }

    @Override // com.appboy.events.IEventSubscriber
    public final void trigger(Object event) {
        int id = this.caseId;
        Object subject = this.target;
        switch (id) {
            case 0:
                a1_2.c((a1_2) subject, (o0_2) event);
                return;
            case 1:
                a1_2.i((a1_2) subject, (y4_2) event);
                return;
            default:
                // The fragment held as target is passed with the wipe event to the content cards
                // data-wipe handler.
                ContentCardsDataWipe.onSdkDataWipe((ContentCardsFragment) subject, (SdkDataWipeEvent) event);
                return;
        }
    }
}
