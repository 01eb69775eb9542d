package app.discover3;

import android.content.SharedPreferences;

import app.discover4.DiscoverBucket2;
import app.discover4.RatingItem;
import app.session.UserSession;
import app.settings.AppSettings2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Objects;

/**
 * Deferred tasks sharing one class; kind decides the casts of view and value.
 */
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
            // Removes the rating row and records its order as dismissed.
            case 0:
                DiscoverAdapter discoverAdapter = (DiscoverAdapter) view;
                DiscoverRowView discoverRowView = (DiscoverRowView) value;
                Objects.requireNonNull(discoverAdapter);
                DiscoverBucket2 bucket = ((DiscoverCardHolder) discoverRowView).getBucket();
                int indexOfBucket = discoverAdapter.indexOfBucket(bucket);
                if (indexOfBucket != -1) {
                    discoverAdapter.buckets.remove(indexOfBucket);
                    discoverAdapter.notifyItemRemoved(indexOfBucket);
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
                        // Appends ";orderId" to the stored list; when absent the list starts from
                        // the given default string, e.g. "DismissedOrderList;123".
                        os[0] = sharedPreferences2.getString("_orderratingdismissed", "DismissedOrderList");
                        os[1] = orderId;
                        String format = String.format("%s;%s", Arrays.copyOf(os, 2));
                        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                        edit.putString("_orderratingdismissed", format).apply();
                        return;
                    }
                    // Settings not loaded is an error; the helper throws.
                    Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("appsettings");
                throw null;
            // The other kinds of the decompiled class (lambdas of other libraries and screens)
            // have no caller in this app.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
