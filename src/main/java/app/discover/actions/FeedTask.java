package app.discover.actions;

import android.widget.ListView;

import app.ui.discover.DiscoverItemView;
import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.activities.tabdiscover.discover_refactored.DiscoverViewModel;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.ui.AppboyFeedFragment;

import app.feed.FeedCallback;

import lifecycle.ErrorReporter;

import functions.BiConsumer;

import config.ConfigPatterns;
import config.ConfigResponse;

import coroutines.BuildersKt;

import java.util.regex.Pattern;

/**
 * Runs one of several unrelated deferred actions chosen by kind; the three slots hold arguments
 * whose types depend on kind, so a wrong combination fails with ClassCastException only when run.
 */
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
                // Kind 0: first is the view model, second the item, third the callback; the
                // callback is not null-checked and is passed on as is.
                DiscoverViewModel this$0 = (DiscoverViewModel) this.first;
                DiscoverItemView item = (DiscoverItemView) this.second;
                FeedCallback callback = (FeedCallback) this.third;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The refresh runs as a coroutine in the view model's scope, so it is cancelled
                // with that scope rather than finishing after the model is cleared.
                BuildersKt.launch(ErrorReporter.getViewModelScope(this$0), null, new RefreshItemSuspend(this$0, item, callback, null), 3);
                return;
            case 1:
                AppboyFeedFragment appboyFeedFragment = (AppboyFeedFragment) this.first;
                FeedUpdatedEvent feedUpdatedEvent = (FeedUpdatedEvent) this.second;
                ListView listView = (ListView) this.third;
                // Kind 1: hands the feed event and list view back to the fragment's own static
                // handler.
                AppboyFeedFragment.g(appboyFeedFragment, feedUpdatedEvent, listView);
                return;
            // Any kind other than 0 or 1 is treated as the config case, so an unknown kind still
            // casts first to BiConsumer.
            default:
                BiConsumer consumer = (BiConsumer) this.first;
                String str2 = (String) this.second;
                ConfigResponse configResponse = (ConfigResponse) this.third;
                // The pattern is read but unused here; reading it may still trigger static
                // initialisation of ConfigPatterns.
                Pattern pattern = ConfigPatterns.PATTERN;
                consumer.accept(str2, configResponse);
                return;
        }
    }
}
