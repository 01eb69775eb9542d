/*
 * Runnable whose only supported kind, zero, takes a DiscoverViewModel, a DiscoverItemView and a
 * FeedCallback from its slots and launches a refresh of that item through RefreshItemSuspendKt;
 * any other kind throws.
 */
package app.discover.actions;

import app.ui.discover.DiscoverItemView;
import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel;

import app.feed.FeedCallback;

public final class FeedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FeedTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DiscoverViewModel this$0 = (DiscoverViewModel) this.first;
                DiscoverItemView item = (DiscoverItemView) this.second;
                FeedCallback callback = (FeedCallback) this.third;
                // Either check throws before the refresh starts if the view model or the item is
                // null; the callback is not checked and is passed on as it is.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                RefreshItemSuspendKt.launchRefreshItem(this$0, item, callback);
                return;
            // The other kinds of the decompiled class (a Braze feed-fragment and a config-SDK
            // lambda) have no caller in this app.
            default:
                // The kind is put in the message so that a task built with an unsupported kind can
                // be told apart from the exception.
                throw new IllegalArgumentException("FeedTask kind " + this.kind);
        }
    }
}
