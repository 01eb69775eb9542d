package app.discover3;

import android.content.SharedPreferences;
import android.text.Editable;

import app.session.UserSession;
import kotlin.jvm.internal.Intrinsics;

import appevents.KeyValueStore;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.appboy.Appboy;

import crashshield.CrashShield;
import app.core.Consumer;
import textwatch.TextWatcherAdapter;

import java.util.Objects;

/**
 * Deferred actions sharing one class; kind fixes what view and value hold.
 */
public final class DeferredActionRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public final Object view;

    public DeferredActionRunnable(Object obj, Object obj2, int sign) {
        kind = sign;
        view = obj;
        value = obj2;
    }

    @Override
    public final void run() {
        // kind selects which captured action runs.
        switch (kind) {
            // Removes the preferences row; buckets match by class, so the first bucket of the same
            // class goes.
            case 0:
                DiscoverAdapter discoverAdapter = (DiscoverAdapter) view;
                DiscoverRowView discoverRowView = (DiscoverRowView) value;
                Objects.requireNonNull(discoverAdapter);
                int indexOfBucket = discoverAdapter.indexOfBucket(((DiscoverPreferencesView) discoverRowView).getBucket());
                if (indexOfBucket != -1) {
                    discoverAdapter.buckets.remove(indexOfBucket);
                    discoverAdapter.notifyItemRemoved(indexOfBucket);
                    UserSession.SessionLock sessionLock = UserSession.lock;
                    UserSession userSession = UserSession.INSTANCE;
                    Objects.requireNonNull(userSession);
                    // Resetting the refresh time makes the next check reload the discover data.
                    UserSession.lastRefreshTime = 0;
                    return;
                }
                return;
            // Writes the new email onto the stored user.
            case 1:
                EditDataActivity editDataActivity = (EditDataActivity) view;
                String str = (String) value;
                int requestCode = EditDataActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(editDataActivity, "this$0");
                editDataActivity.getViewModel().userStore.getUser().setEmail(str);
                return;
            // Forwards the text to the consumer only when one is set.
            case 2:
                TextWatcherAdapter adapter = (TextWatcherAdapter) view;
                Editable text = (Editable) value;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(text, "$s");
                Consumer<Editable> consumer = adapter.textConsumer;
                if (consumer != null) {
                    consumer.accept(text);
                    return;
                }
                return;
            case 3:
                Appboy.h((Appboy) view, (String) value);
                return;
            // Stores a key/value pair; nothing is written while crash protection is active for the
            // store.
            default:
                String str3 = (String) view;
                String str4 = (String) value;
                KeyValueStore store = KeyValueStore.INSTANCE;
                if (!CrashShield.isCrashing(KeyValueStore.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(str3, "$key");
                        Intrinsics.checkNotNullParameter(str4, "$value");
                        // Lazily initializes the store on first write.
                        if (!KeyValueStore.initialized.get()) {
                            KeyValueStore store2 = KeyValueStore.INSTANCE;
                            store2.initialize();
                        }
                        SharedPreferences sharedPreferences = KeyValueStore.sharedPreferences;
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putString(str3, str4).apply();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                            throw null;
                        }
                    } catch (Throwable th2) {
                        CrashShield.handleThrowable(th2, KeyValueStore.class);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
