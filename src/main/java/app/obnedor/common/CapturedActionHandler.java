package app.obnedor.common;

import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.api.ApiClient;
import app.api.ApiService;
import app.auth.CallbackDispatcher;
import app.database.UserSession;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel;
import com.app.tgtg.model.remote.RefreshToken;
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;

import retrofit2.HttpException;

/**
 * Handler holding two captured values whose types depend on which interface method is invoked;
 * each method casts them to its own expected pair.
 * (The card-nonce, rule-file and login-result roles of this merged class named SDK classes that
 * are not in the build; their callers hold their own callbacks.)
 */
public final class CapturedActionHandler implements OnApplyWindowInsetsListener, Consumer<Object>, Function<Object, Object> {

	public final Object capturedFirst;
	public final Object capturedSecond;

	@Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        BaseActivity activity = (BaseActivity) capturedFirst;
        ObservableEmitter<BaseActivity.MarginInsets> emitter = (ObservableEmitter<BaseActivity.MarginInsets>) capturedSecond;
        int top = insets.getSystemWindowInsetTop();
        int bottom = insets.getSystemWindowInsetBottom();
        // Insets are recorded and emitted only when top or bottom is non-zero, so all-zero insets
        // never replace the stored ones.
        if (top != 0 || bottom != 0) {
            activity.setPreviousInsets(activity.new MarginInsets(top, bottom, activity.getPreviousInsets()));
            // Skips emitting once the emitter reports itself disposed.
            if (!emitter.isDisposed()) {
                emitter.onNext(activity.getPreviousInsets());
            }
        }
        // The insets are consumed after being read.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public final void accept(Object obj) {
        UnlockSelsaVioViewModel viewModel = (UnlockSelsaVioViewModel) capturedFirst;
        androidx.core.util.Consumer<Boolean> booleanConsumer = (androidx.core.util.Consumer<Boolean>) capturedSecond;
        UnlockSelsaVioResponse unlockStatusResponse = (UnlockSelsaVioResponse) obj;

        String status = unlockStatusResponse.component1();
        Objects.requireNonNull(viewModel);
        // Resetting the refresh time forces the next discover fetch, so the unlocked store shows.
        app.session.UserSession.lastRefreshTime = 0L;
        // Both statuses count as success, compared ignoring case; any other status, including
        // null, gives false.
        booleanConsumer.accept(Boolean.valueOf("OK".equalsIgnoreCase(status) || "ALREADY_UNLOCKED".equalsIgnoreCase(status)));
    }

    @Override
    public final Object apply(Object obj) {
        Single toBeResumed = (Single) capturedFirst;
        Context context = (Context) capturedSecond;
        Throwable throwable = (Throwable) obj;
        Single single;
        // On HTTP 401, request a new token before resuming the original call
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            // Lazily creates the shared client if nothing has yet.
            ApiClient apiClient = ApiClient.Companion.obtainInstance();
            ApiService service = apiClient.getApiService();
            RefreshToken token = new RefreshToken();
            String refreshToken = UserSession.INSTANCE.getRefreshToken();
            // Throws if no refresh token is stored, so the 401 path needs a logged-in user.
            Objects.requireNonNull(refreshToken);
            Single refreshed = service.refreshTokenCall(token.setToken(refreshToken));
            CallbackDispatcher dispatcher = new CallbackDispatcher(toBeResumed, context);
            Objects.requireNonNull(refreshed);
            single = refreshed.flatMap((Function) dispatcher);
        } else {
            single = Single.error(throwable);
        }
        return single;
    }

    public CapturedActionHandler(Object argument1,Object argument2) {
    	capturedFirst=argument1;capturedSecond=argument2;
    }
}
