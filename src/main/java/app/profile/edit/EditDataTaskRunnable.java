/*
 * Packs several unrelated deferred tasks into one Runnable, chosen by id. Id 0 stores a country on
 * the view model's user, and 1 and 2 forward to Appboy. Id 3 records which SDK kits are on the
 * classpath, and any other id handles an EditText for a metadata view observer. obj and param must
 * hold the types the chosen branch casts them to, or run throws ClassCastException.
 */
package app.profile.edit;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;
import com.appboy.Appboy;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.appevents.aam.MetadataViewObserver;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import kotlin.jvm.internal.Intrinsics;

public final class EditDataTaskRunnable implements Runnable {
    public final int id;
    public final Object obj;
    public final Object param;

    public EditDataTaskRunnable(Object obj, Object param, int id) {
        this.id = id;
        this.obj = obj;
        this.param = param;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                EditDataActivity activity = (EditDataActivity) this.obj;
                int initGuard = EditDataActivity.initGuard;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // param is the country string, written straight onto the user held by the view
                // model's userManager.
                activity.getViewModel().userManager.getUser().setCountry((String) this.param);
                return;
            case 1:
                Appboy.I((Appboy) this.obj, (Activity) this.param);
                return;
            case 2:
                Appboy.b((Appboy) this.obj, (String) this.param);
                return;
            case 3:
                Context context = (Context) this.obj;
                InternalAppEventsLogger logger = (InternalAppEventsLogger) this.param;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(logger, "$logger");
                // params gets a 1 for each kit whose class loads, and kits not found are left out
                // of the bundle.
                Bundle params = new Bundle();
                String[] coreKitClassNames = {"com.facebook.core.Core", "com.facebook.login.Login", "com.facebook.share.Share", "com.facebook.places.Places", "com.facebook.messenger.Messenger", "com.facebook.applinks.AppLinks", "com.facebook.marketing.Marketing", "com.facebook.gamingservices.GamingServices", "com.facebook.all.All", "com.android.billingclient.api.BillingClient", "com.android.vending.billing.IInAppBillingService"};
                String[] keys = {"core_lib_included", "login_lib_included", "share_lib_included", "places_lib_included", "messenger_lib_included", "applinks_lib_included", "marketing_lib_included", "gamingservices_lib_included", "all_lib_included", "billing_client_lib_included", "billing_service_lib_included"};
                // one bit per kit found on the classpath
                int bitmask = 0;
                int index = 0;
                // Walks both arrays in parallel by index, so they must keep the same length and
                // order; a kit's bit position is its index.
                while (true) {
                    int nextIndex = index + 1;
                    String className = coreKitClassNames[index];
                    String key = keys[index];
                    try {
                        Class.forName(className);
                        params.putInt(key, 1);
                        // Example: if only the first and third classes load, bitmask is 1 | 4 = 5.
                        bitmask |= 1 << index;
                    } catch (ClassNotFoundException e) {
                    }
                    // nextIndex first exceeds 10 right after index 10, the last of the 11 entries,
                    // so the loop ends there.
                    if (nextIndex > 10) {
                        SharedPreferences deviceSharedPreferences = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                        // The event is logged only when the mask differs from the stored one,
                        // which reads as 0 when absent. So a first run that finds no kit logs
                        // nothing.
                        if (deviceSharedPreferences.getInt("kitsBitmask", 0) != bitmask) {
                            deviceSharedPreferences.edit().putInt("kitsBitmask", bitmask).apply();
                            logger.logEventImplicitly("fb_sdk_initialize", params);
                        }
                        return;
                    }
                    index = nextIndex;
                }
            default:
                View view = (View) this.obj;
                MetadataViewObserver observer = (MetadataViewObserver) this.param;
                MetadataViewObserver.Companion companion = MetadataViewObserver.Companion;
                // The whole branch is skipped once CrashShieldHandler reports MetadataViewObserver
                // as crashing. Any Throwable inside goes to handleThrowable rather than being
                // thrown.
                if (!CrashShieldHandler.isObjectCrashing(MetadataViewObserver.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(view, "$view");
                        Intrinsics.checkNotNullParameter(observer, "this$0");
                        // Views that are not EditText are ignored.
                        if (view instanceof EditText) {
                            // The SDK keeps the EditText step private; its focus-change entry runs
                            // that same step for the view.
                            observer.onGlobalFocusChanged(view, null);
                            return;
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, MetadataViewObserver.class);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
