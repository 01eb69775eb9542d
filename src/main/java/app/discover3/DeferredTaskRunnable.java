/*
 * Runs one of several deferred actions that are chosen by kind and work on two captured objects.
 * Kind 0 drops a rating card's bucket from the discover adapter and appends the card's order id to
 * a stored list of dismissed ratings. Kinds 1 and 2 persist app events and send a view tree
 * request, each inside the crash shield. Kind 3 completes a gate keeper callback, and kind 4 adds
 * a provider to a lazily built value set. Every other kind launches an activity result launcher
 * with an intent.
 */
package app.discover3;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResultLauncher;

import app.auth.ItemRepository;
import app.discover4.DiscoverBucket2;
import app.discover4.RatingItem;
import app.session.UserSession;
import app.settings.AppSettings2;
import kotlin.jvm.internal.Intrinsics;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventStore;
import com.facebook.appevents.SessionEventsState;
import com.facebook.internal.FetchedAppGateKeepersManager;
import com.facebook.internal.Utility;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.google.firebase.inject.Provider;

import lazy.LazyValueSet;

import java.util.Arrays;
import java.util.Objects;

public final class DeferredTaskRunnable implements Runnable {
    public final Object value;
    public final Object view;
    public final int kind;

    public DeferredTaskRunnable(Object obj, Object obj2, int sign) {
        this.kind = sign;
        this.view = obj;
        this.value = obj2;
    }

    @Override
    public final void run() {
        // kind selects which captured action runs.
        switch (kind) {
            case 0:
                DiscoverAdapter discoverAdapter = (DiscoverAdapter) view;
                DiscoverRowView discoverRowView = (DiscoverRowView) value;
                Objects.requireNonNull(discoverAdapter);
                // The bucket is read before removal because the order id is taken from it
                // afterwards.
                DiscoverBucket2 bucket = ((DiscoverCardHolder) discoverRowView).getBucket();
                int indexOfBucket = discoverAdapter.indexOfBucket(bucket);
                if (indexOfBucket != -1) {
                    discoverAdapter.buckets.remove(indexOfBucket);
                    discoverAdapter.notifyItemRemoved(indexOfBucket);
                    UserSession userSession = UserSession.INSTANCE;
                    Objects.requireNonNull(userSession);
                    UserSession.lastRefreshTime = 0;
                }
                // Remember the dismissed order so its rating card is not shown again.
                String orderId = ((RatingItem) bucket).getBucket().getRatingOrder().getOrderId();
                SharedPreferences sharedPreferences = AppSettings2.appSettings;
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    SharedPreferences sharedPreferences2 = AppSettings2.appSettings;
                    if (sharedPreferences2 != null) {
                        Object[] os = new Object[2];
                        // The existing list is read from the same preferences and joined to the
                        // new id with a semicolon. For example, a stored "A" and order "B" give
                        // "A;B". When the key is absent, the given default string starts the list.
                        os[0] = sharedPreferences2.getString("_orderratingdismissed", "DismissedOrderList");
                        os[1] = orderId;
                        String format = String.format("%s;%s", Arrays.copyOf(os, 2));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        edit.putString("_orderratingdismissed", format).apply();
                        return;
                    }
                    // Reaching here means the settings preferences were never initialized. The
                    // Kotlin helper throws, so the following throw is never hit.
                    Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                throw null;
            case 1:
                AccessTokenAppIdPair accessTokenAppId = (AccessTokenAppIdPair) view;
                SessionEventsState appEvents = (SessionEventsState) value;
                AppEventQueue queue = AppEventQueue.INSTANCE;
                // When the crash shield has flagged AppEventQueue, the events are skipped
                // silently. Any error while persisting is passed to the shield and not rethrown.
                if (!CrashShieldHandler.isObjectCrashing(AppEventQueue.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(accessTokenAppId, "$accessTokenAppId");
                        Intrinsics.checkNotNullParameter(appEvents, "$appEvents");
                        AppEventStore store = AppEventStore.INSTANCE;
                        AppEventStore.persistEvents(accessTokenAppId, appEvents);
                        return;
                    } catch (Throwable th2) {
                        CrashShieldHandler.handleThrowable(th2, AppEventQueue.class);
                        return;
                    }
                } else {
                    return;
                }
            case 2:
                String str = (String) view;
                ItemRepository itemRepository = (ItemRepository) value;
                ItemRepository.Companion companion = ItemRepository.Companion;
                if (!CrashShieldHandler.isObjectCrashing(ItemRepository.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(str, "$tree");
                        Intrinsics.checkNotNullParameter(itemRepository, "this$0");
                        // The hash of the tree decides whether it is sent. Only a changed hash, or
                        // a null hash, leads to a request, which goes out with the current access
                        // token and app id.
                        String treeHash = Utility.md5hash(str);
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        // Only send the tree when it changed since the last send.
                        if (treeHash == null || !Intrinsics.areEqual(treeHash, itemRepository.lastTreeHash)) {
                            ItemRepository.Companion companion2 = ItemRepository.Companion;
                            FacebookSdk sdkSettings = FacebookSdk.INSTANCE;
                            itemRepository.sendRequest(companion2.buildRequest(str, token, FacebookSdk.getApplicationId()), treeHash);
                            return;
                        }
                        return;
                    } catch (Throwable th3) {
                        CrashShieldHandler.handleThrowable(th3, ItemRepository.class);
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                // This kind uses only the callback. The second captured object is ignored.
                FetchedAppGateKeepersManager.Callback callback = (FetchedAppGateKeepersManager.Callback) view;
                FetchedAppGateKeepersManager fetcher = FetchedAppGateKeepersManager.INSTANCE;
                callback.onCompleted();
                return;
            case 4:
                LazyValueSet valueSet = (LazyValueSet) view;
                Provider provider = (Provider) value;
                // Keep the provider until the values are built, else add its value directly.
                synchronized (valueSet) {
                    if (valueSet.values == null) {
                        valueSet.pendingProviders.add(provider);
                    } else {
                        valueSet.values.add(provider.get());
                    }
                }
                return;
            // Any kind other than 0 to 4, including a negative one, is treated as a launcher and
            // intent pair. The wrong objects here fail with a ClassCastException.
            default:
                ((ActivityResultLauncher<Intent>) view).launch((Intent) value);
                return;
        }
    }
}
