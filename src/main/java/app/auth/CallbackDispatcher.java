/*
 * Gathers several unrelated callbacks in one class whose two Object fields are cast differently by
 * each callback method. Dropped-payload reporting, event fan-out, app-id tracking, token-refresh
 * handling and the in-app update check each read the pair as the types they need. An instance is
 * only usable through the method that matches the objects it was built with; the other methods
 * fail on their casts.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import app.auth2.ViewUtilsKt;
import app.database.UserSession;
import app.obnedor.common.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import com.google.android.gms.tasks.OnSuccessListener;

import com.app.tgtg.model.remote.RefreshTokenResult;

import events.EventForwarder;
import events.ForwardedEvent;

import eventsettings.EventConfig;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import metrics.ErrorCode;

import retrofit2.Response;

import io.reactivex.rxjava3.core.SingleSource;

import reporting.ErrorReporter;

import io.reactivex.rxjava3.internal.operators.single.SingleNever;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import sdk.ConfigManager;
import sdk.ExecutorHolder;

import sdkutil.AppConfig;

import tasks.ReportTask;

import ui.contactus.ActionRunnable;

import upload.CarouselTouchListener;

public final class CallbackDispatcher
implements AnalyticsEvent.Listener,
ErrorReporter.Listener,
EventForwarder.Listener,
ReportTask,
OnSuccessListener {
    public final Object ApplicationId;
    public final Object ApplicationModule;

    /**
     * Both arguments are stored as plain Objects. Their types are only checked when a callback
     * method casts them.
     */
    public CallbackDispatcher(Object object, Object object2) {
        this.ApplicationId = object;
        this.ApplicationModule = object2;
    }

    @Override
    public Object reportErrors() {
        CarouselTouchListener carouselTouchListener = (CarouselTouchListener)this.ApplicationId;
        Map map = (Map)this.ApplicationModule;
        Objects.requireNonNull(carouselTouchListener);
        // Every payload that could not be encoded is recorded as dropped
        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            // The entry's Integer value goes in as the first argument and its key as the string. A
            // null value would throw NullPointerException at intValue.
            carouselTouchListener.eventStore.recordDroppedEvent(((Integer)entry.getValue()).intValue(), ErrorCode.Reason.INVALID_PAYLOD, (String)entry.getKey());
        }
        // Returns null because there is no result to report.
        return null;
    }

    @Override
    public final void forwardEvent(ForwardedEvent forwardedEvent) {
        int ApplicationId = EventConfig.VERSION;
        EventForwarder.Listener listener = (EventForwarder.Listener)this.ApplicationId;
        EventForwarder.Listener listener2 = (EventForwarder.Listener)this.ApplicationModule;
        // The first field's listener always gets the event before the second. If the first
        // listener throws, the second is never called.
        listener.forwardEvent(forwardedEvent);
        listener2.forwardEvent(forwardedEvent);
    }

    public final void initAppIdListener() {
        AppConfig appConfig = (AppConfig)this.ApplicationId;
        String string2 = (String)this.ApplicationModule;
        // If the crash shield has flagged AppIdTracker, nothing runs. Any throwable in the body
        // below is handed to the shield under AppIdTracker.
        if (CrashShieldHandler.isObjectCrashing(AppIdTracker.class)) {
            return;
        }
        try {
            // A null appId throws here, and the outer catch reports it, so tracking is skipped.
            Intrinsics.checkNotNullParameter(string2, "$appId");
            // A null config counts as disabled.
            boolean bl = appConfig != null && appConfig.enabled;
            ExecutorHolder executorHolder = ExecutorHolder.INSTANCE;
            ConfigManager configManager = ConfigManager.INSTANCE;
            boolean bl2 = false;
            // The flag lookup has its own shield. If ConfigManager is flagged, or init or the flag
            // read throws, bl2 stays false and the throwable is reported under ConfigManager.
            if (!CrashShieldHandler.isObjectCrashing(ConfigManager.class)) {
                try {
                    configManager.init();
                    bl2 = ConfigManager.flags.isEnabled();
                }
                catch (Throwable throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ConfigManager.class);
                }
            }
            // Tracking needs both the config and the manager flags enabled; either one false ends
            // the call quietly.
            if (!bl || !bl2) {
                return;
            }
            AppIdTracker appIdTracker = AppIdTracker.INSTANCE;
            appIdTracker.track(string2);
            return;
        }
        catch (Throwable throwable) {
            CrashShieldHandler.handleThrowable(throwable, AppIdTracker.class);
        }
    }

    @Override
    public final Object apply(Object object) {
        SingleSource singleSource = (SingleSource)this.ApplicationId;
        Context context = (Context)this.ApplicationModule;
        Response networkResponse = (Response)object;
        Intrinsics.checkNotNullParameter(singleSource, "$toBeResumed");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(networkResponse, "refreshResponse");
        // On success, a non-null body updates the stored access and refresh tokens together with
        // the access token TTL in seconds. Either way, the original source is returned so the
        // deferred work resumes.
        if (networkResponse.isSuccessful()) {
            RefreshTokenResult refreshTokenResult = (RefreshTokenResult)networkResponse.body();
            if (refreshTokenResult != null) {
                UserSession.Companion companion = UserSession.Companion;
                UserSession userDataManager = UserSession.INSTANCE;
                String string = refreshTokenResult.getAccessToken();
                String string2 = refreshTokenResult.getRefreshToken();
                userDataManager.setTokens(string, string2, refreshTokenResult.getAccessTokenTtlSeconds());
            }
        } else {
            // 401 and 403 log the user out with status text "Unauthorized" or "Forbidden". Any
            // other failure code, such as 500, posts an ActionRunnable on the UI thread, which
            // requires context to be an Activity.
            int n = networkResponse.code();
            if (n == 401) {
                ViewUtilsKt.logOutWithStatus(context, "Unauthorized");
            } else if (n == 403) {
                ViewUtilsKt.logOutWithStatus(context, "Forbidden");
            } else {
                Activity activity = (Activity)context;
                activity.runOnUiThread(new ActionRunnable(context, 8));
            }
            // Every failure path swaps in SingleNever, which never emits, so work waiting on the
            // refresh is not resumed.
            singleSource = SingleNever.INSTANCE;
        }
        return singleSource;
    }

    @Override
    public final void onSuccess(Object object) {
        BaseActivity baseActivity = (BaseActivity)this.ApplicationId;
        Intent intent = (Intent)this.ApplicationModule;
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo)object;
        Intrinsics.checkNotNullParameter(baseActivity, "this$0");
        Intrinsics.checkNotNullParameter(intent, "$intent");
        // The update flow starts only when availability equals 2 and the type built from option 1
        // is allowed. Otherwise the given intent is started and the activity finishes.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1))) {
            try {
                object = baseActivity.updateManager;
                // An uninitialized updateManager throws UninitializedPropertyAccessException. The
                // catch below only handles SendIntentException, so this escapes the method.
                if (object == null) {
                Intrinsics.throwUninitializedPropertyAccessException("updateManager");
                    throw null;
                }
                ((AppUpdateManager)object).startUpdateFlowForResult(appUpdateInfo, 1, baseActivity, 1268);
                return;
            }
            catch (IntentSender.SendIntentException sendIntentException) {
                // If the update flow cannot send its intent, the code falls back to the same path
                // as when no update is offered.
                baseActivity.startActivity(intent);
                baseActivity.finish();
                return;
            }
        }
        baseActivity.startActivity(intent);
        baseActivity.finish();
    }
}
