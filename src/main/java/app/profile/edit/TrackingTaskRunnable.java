/*
 * Bundles three deferred tasks, selected by id. Id 0 copies a phone country code and number into
 * the edit-data view model. Id 1 sends a MOBILE_APP_INSTALL request once per application id and
 * stamps it in SharedPreferences. Any other id forwards an error to an observer. The three Object
 * fields must match the casts of the chosen branch.
 */
package app.profile.edit;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.edit.EditDataActivity;

import crashshield.CrashShieldHandler;
import po.h_2$a_2$a;
import kotlin.jvm.internal.Intrinsics;
import zk.r_2;

public final class TrackingTaskRunnable implements Runnable {
    public final int id;
    public final Object obj;
    public final Object param;
    public final Object param2;

    public TrackingTaskRunnable(Object obj, Object param, Object param2, int id) {
        this.id = id;
        this.obj = obj;
        this.param = param;
        this.param2 = param2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                EditDataActivity activity = (EditDataActivity) this.obj;
                String countryCode = (String) this.param;
                String phoneNumber = (String) this.param2;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.viewModel().setPhoneCountryCode(countryCode);
                activity.viewModel().setPhoneNumber(phoneNumber);
                return;
            case 1:
                Context context = (Context) this.obj;
                String preferencesName = (String) this.param;
                String applicationId = (String) this.param2;
                rb.a_2 manager = rb.a_2.a;
                if (!CrashShieldHandler.isObjectCrashing(rb.a_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(context, "$context");
                        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, 0);
                        // Example: application id "123" gives the key "123pingForOnDevice", and
                        // stringPlus turns a null id into "null".
                        String pingKey = Intrinsics.stringPlus(applicationId, "pingForOnDevice");
                        // the install event is sent only once per application id
                        if (sharedPreferences.getLong(pingKey, 0L) == 0L) {
                            rb.c_2 remoteService = rb.c_2.a;
                            if (!CrashShieldHandler.isObjectCrashing(rb.c_2.class)) {
                                try {
                                    Intrinsics.checkNotNullParameter(applicationId, "applicationId");
                                    // A Throwable here is swallowed by the inner handler, so the
                                    // timestamp below is written whether or not the request
                                    // succeeds. It is also written when c_2 is flagged as crashing
                                    // and the request is skipped.
                                    remoteService.b(rb.c_2.a_2.MOBILE_APP_INSTALL, applicationId, r_2.a);
                                } catch (Throwable throwable) {
                                    CrashShieldHandler.handleThrowable(throwable, rb.c_2.class);
                                }
                            }
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            // Stores the current time; any non-zero value marks this application
                            // id as done.
                            edit.putLong(pingKey, System.currentTimeMillis());
                            edit.apply();
                            return;
                        }
                        return;
                    } catch (Throwable throwable) {
                        CrashShieldHandler.handleThrowable(throwable, rb.a_2.class);
                        return;
                    }
                } else {
                    return;
                }
            default:
                h_2$a_2$a callback = (h_2$a_2$a) this.obj;
                po.d_2 observer = (po.d_2) this.param;
                Throwable error = (Throwable) this.param2;
                // Passes the callback's enclosing instance and the error to b on the observer.
                observer.b(callback.this$0, error);
                return;
        }
    }
}
