/*
 * A static helper that reacts to an SDK data wipe by handing the fragment the empty content cards
 * update, whatever the event holds.
 */
package com.braze.ui.contentcards;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.SdkDataWipeEvent;

/**
 * The content cards fragment's answer to an SDK data wipe: it shows an empty update. Kept in the fragment's
 * package, since the fragment's update handling is protected.
 */
public final class ContentCardsDataWipe {

    /**
     * No instances are made; only the static method is used.
     */
    private ContentCardsDataWipe() {
    }

    public static void onSdkDataWipe(ContentCardsFragment fragment, SdkDataWipeEvent event) {
        fragment.handleContentCardsUpdatedEvent(ContentCardsUpdatedEvent.Companion.getEmptyUpdate());
    }
}
