/*
 * Handles a completed FragmentManager2 response in one of three ways chosen by type, casting the
 * stored target to match. Type 0 clears one InstrumentData when the response has no error and its
 * data says success is true. Type 1 does the same for a list of reports, guarded by CrashShield on
 * ReportUploader. Any other type drives an AnalyticsEvent from the error code or the result JSON.
 */
package app.callback;

import com.facebook.FacebookException;

import app.analytics.AnalyticsEvent;
import app.analytics.LoginFlow;

import app.devices.DeviceRequests;

import app.network.PaymentTypeIconView;
import app.network.UserSession;
import app.network.FragmentManager2;

import app.reports.ReportUploader;

import app.safety.CrashShield;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseCallback implements FragmentManager2.Callback {

    public final int type;
    /**
     * Cast on every call according to type: InstrumentData for 0, a List of InstrumentData for 1,
     * AnalyticsEvent otherwise, so a mismatched pair throws ClassCastException.
     */
    public final Object target;

    public ResponseCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCompleted(PaymentTypeIconView pResponse) {
        switch (type) {
            case 0:
                InstrumentData instrumentData = (InstrumentData) target;
                try {
                    if (pResponse.error == null) {
                        JSONObject jsonObject = pResponse.data;
                        // Null data gives null, which is not equal to TRUE, so nothing is cleared;
                        // a data object lacking a boolean success key throws JSONException, which
                        // is swallowed.
                        if (Intrinsics.areEqual(jsonObject != null ? Boolean.valueOf(jsonObject.getBoolean("success")) : null,
                                Boolean.TRUE)) {
                            instrumentData.clear();
                        }
                    }
                } catch (JSONException ignored) {
                }
                break;
            case 1:
                List<InstrumentData> validReports = (List<InstrumentData>) target;
                ReportUploader instance = ReportUploader.INSTANCE;
                // While CrashShield flags ReportUploader, the response is ignored and no report is
                // cleared.
                if (!CrashShield.isObjectCrashing(ReportUploader.class)) {
                    try {
                        try {
                            if (pResponse.error == null) {
                                JSONObject jsonObject = pResponse.data;
                                if (Intrinsics.areEqual(jsonObject != null ? Boolean.valueOf(jsonObject.getBoolean("success")) : null,
                                        Boolean.TRUE)) {
                                    for (InstrumentData report : validReports) {
                                        report.clear();
                                    }
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    } catch (Throwable e) {
                        // Any other failure while clearing is passed to CrashShield against
                        // ReportUploader instead of leaving onCompleted.
                        CrashShield.handleThrowable(e, ReportUploader.class);
                    }
                }
                break;
            default:
                AnalyticsEvent target = (AnalyticsEvent) this.target;
                AnalyticsEvent.Companion state = AnalyticsEvent.Companion;
                // Once the event is marked completed, later responses are dropped without effect.
                if (!target.completed.get()) {
                    UserSession error = pResponse.error;
                    if (error != null) {
                        int errorCode = error.errorCode;
                        // Both of these codes make the event retry rather than finish.
                        boolean isOAuthError = errorCode == 1349174 || errorCode == 1349172;
                        if (isOAuthError) {
                            target.retry();
                        } else if (errorCode == 1349152) {
                            AnalyticsEvent.PendingRequest pendingCloseToken = target.currentRequest;
                            if (pendingCloseToken != null) {
                                DeviceRequests.cleanUp(pendingCloseToken.code);
                            }
                            LoginFlow.Request reportError = target.loginRequest;
                            if (reportError != null) {
                                target.startLogin(reportError);
                            } else {
                                target.onCancel();
                            }
                        } else if (errorCode == 1349173) {
                            target.onCancel();
                        } else {
                            // Any unlisted code ends in onError, with a bare FacebookException
                            // when the error carries none.
                            FacebookException finalException = error.exception;
                            if (finalException == null) {
                                finalException = new FacebookException();
                            }

                            target.onError(finalException);
                        }
                    } else {
                        try {
                            JSONObject resultObject = pResponse.result;
                            // Replacing null with an empty object makes getString throw
                            // JSONException, which is routed to onError, instead of a
                            // NullPointerException.
                            if (resultObject == null) {
                                resultObject = new JSONObject();
                            }
                            String accessToken = resultObject.getString("access_token");
                            // access_token and expires_in are required, while
                            // data_access_expiration_time is optional and optLong gives 0 when it
                            // is absent.
                            target.onSuccess(accessToken, resultObject.getLong("expires_in"), resultObject.optLong("data_access_expiration_time"));
                        } catch (JSONException e) {
                            target.onError(new FacebookException(e));
                        }
                    }
                }
        }
    }

}
