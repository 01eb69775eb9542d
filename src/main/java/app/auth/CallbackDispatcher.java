package app.auth;

import android.app.Activity;
import android.content.Context;

import app.auth2.ViewUtilsKt;
import app.database.UserSession;
import kotlin.jvm.internal.Intrinsics;

import com.app.tgtg.model.remote.RefreshTokenResult;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import retrofit2.Response;

import ui.contactus.ActionRunnable;

/**
 * Shared callback object whose two fields change meaning by entry point; each method casts them to
 * the types it expects, so only the method matching the construction may be called.
 * (The tree constructs it only for the token refresh: the source to resume and the context.)
 */
public final class CallbackDispatcher
implements Function<Object, Object> {
    public final Object ApplicationId;
    public final Object ApplicationModule;

    public CallbackDispatcher(Object object, Object object2) {
        this.ApplicationId = object;
        this.ApplicationModule = object2;
    }

    @Override
    public final Object apply(Object object) {
        SingleSource<?> singleSource = (SingleSource<?>)this.ApplicationId;
        Context context = (Context)this.ApplicationModule;
        Response<?> networkResponse = (Response<?>)object;
        Intrinsics.checkNotNullParameter(singleSource, "$toBeResumed");
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(networkResponse, "refreshResponse");
        // On success the original source is returned so the waiting call resumes; a success with
        // an empty body resumes without storing tokens.
        if (networkResponse.isSuccessful()) {
            RefreshTokenResult refreshTokenResult = (RefreshTokenResult)networkResponse.body();
            if (refreshTokenResult != null) {
                UserSession.Companion companion = UserSession.Companion;
                UserSession userDataManager = UserSession.Companion.getInstance();
                String string = refreshTokenResult.getAccessToken();
                String string2 = refreshTokenResult.getRefreshToken();
                userDataManager.setTokens(string, string2, refreshTokenResult.getAccessTokenTtlSeconds());
            }
        } else {
            int n = networkResponse.code();
            // 401 and 403 end the session; any other failure shows a toast and stops the chain.
            if (n == 401) {
                ViewUtilsKt.logOutWithStatus(context, "Unauthorized");
            } else if (n == 403) {
                ViewUtilsKt.logOutWithStatus(context, "Forbidden");
            } else {
                // The context must be an Activity here, or the cast throws.
                Activity activity = (Activity)context;
                activity.runOnUiThread(new ActionRunnable(context, 8));
            }
            // Replacing the source with one that never emits means the retried call is not
            // resumed after a failed refresh.
            singleSource = Single.never();
        }
        return singleSource;
    }
}
