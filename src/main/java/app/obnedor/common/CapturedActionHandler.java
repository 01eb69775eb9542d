/*
 * Acts as a single callback object for six listener types. The constructor stores two untyped
 * values, and each interface method casts them to the types that callback expects. An instance
 * therefore works only when it is registered for the one callback its captured values fit; any
 * other call fails with a ClassCastException. The two fields are final, so every effect lands on
 * the captured objects or on global session state, never on the handler itself.
 */
package app.obnedor.common;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.api.ApiClient;
import app.api.ApiService;
import app.auth.CallbackDispatcher;
import app.checkout.CheckoutFragment;
import app.database.UserSession;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel;
import com.app.tgtg.model.remote.RefreshToken;
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.CardTokenizeCallback;
import com.facebook.internal.CallbackManagerImpl;

import core.FileDownloadTask;

import login.LoginHelper;

import rules.RuleIndex;
import rules.RuleSet;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.File;
import java.util.Objects;

import retrofit2.HttpException;

public final class CapturedActionHandler implements OnApplyWindowInsetsListener, CardTokenizeCallback, Consumer<Object>, Function<Object, Object>, FileDownloadTask.Callback, ActivityResultCallback {

	/**
	 * The first captured value: an activity, view model, Single, rule entry, login host or payment
	 * methods, depending on which callback is invoked.
	 */
	public final Object capturedFirst;
	/**
	 * The second captured value: an inset emitter, result consumer, Context, rule set, launcher
	 * holder or checkout fragment, paired with the first value.
	 */
	public final Object capturedSecond;

	/**
	 * A new MarginInsets, chained to the previous one, is stored on the activity and emitted only
	 * when the top or bottom inset is nonzero. For example, top 0 and bottom 0 emit nothing, while
	 * top 63 and bottom 0 do emit. The consumed insets are returned, so views further down the
	 * dispatch see the system window insets as zero.
	 */
	@Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        BaseActivity activity = (BaseActivity) capturedFirst;
        ObservableEmitter<BaseActivity.MarginInsets> emitter = (ObservableEmitter<BaseActivity.MarginInsets>) capturedSecond;
        int top = insets.getSystemWindowInsetTop();
        int bottom = insets.getSystemWindowInsetBottom();
        if (top != 0 || bottom != 0) {
            activity.setPreviousInsets(activity.new MarginInsets(top, bottom, activity.getPreviousInsets()));
            // Once the subscriber has disposed, nothing is emitted, but the activity's stored
            // insets are still replaced.
            if (!emitter.isDisposed()) {
                emitter.onNext(activity.getPreviousInsets());
            }
        }
        return insets.consumeSystemWindowInsets();
    }

    /**
     * The consumer receives true when the status equals "OK" or "ALREADY_UNLOCKED" ignoring case.
     * For example, "ok" gives true, while "FAILED" or a null status gives false.
     */
    @Override
    public final void accept(Object obj) {
        UnlockSelsaVioViewModel viewModel = (UnlockSelsaVioViewModel) capturedFirst;
        androidx.core.util.Consumer<Boolean> booleanConsumer = (androidx.core.util.Consumer<Boolean>) capturedSecond;
        UnlockSelsaVioResponse unlockStatusResponse = (UnlockSelsaVioResponse) obj;

        String status = unlockStatusResponse.component1();
        // Throws a NullPointerException if no view model was captured, before any state is
        // touched.
        Objects.requireNonNull(viewModel);
        // Reset to 0 whatever the status is, and before the consumer runs.
        app.session.UserSession.lastRefreshTime = 0L;
        booleanConsumer.accept(Boolean.valueOf("OK".equalsIgnoreCase(status) || "ALREADY_UNLOCKED".equalsIgnoreCase(status)));
    }

    /**
     * Used as an error-resume mapping. A 401 HttpException is turned into a token refresh whose
     * result goes through a CallbackDispatcher built from the original Single and the context. Any
     * other throwable is passed on unchanged through Single.error.
     */
    @Override
    public final Object apply(Object obj) {
        Single toBeResumed = (Single) capturedFirst;
        Context context = (Context) capturedSecond;
        Throwable throwable = (Throwable) obj;
        Single single;
        // On HTTP 401, request a new token before resuming the original call
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            ApiClient apiClient = ApiClient.Companion.obtainInstance();
            ApiService service = apiClient.getApiService();
            RefreshToken token = new RefreshToken();
            String refreshToken = UserSession.INSTANCE.getRefreshToken();
            // When the session holds no refresh token, this throws a NullPointerException from
            // inside the mapping, and no refresh request is sent.
            Objects.requireNonNull(refreshToken);
            Single refreshed = service.refreshTokenCall(token.setToken(refreshToken));
            CallbackDispatcher dispatcher = new CallbackDispatcher(toBeResumed, context);
            Objects.requireNonNull(refreshed);
            // The dispatcher runs only after the refresh call succeeds. A failed refresh
            // propagates its own error instead.
            single = refreshed.flatMap((Function) dispatcher);
        } else {
            single = Single.error(throwable);
        }
        return single;
    }
    
    /**
     * The rule set and the downloaded file are both written to the entry before onReady runs, so
     * the hook sees both. A null hook is skipped.
     */
    @Override 
    public final void onFileReady(File file) {
    	 RuleIndex.Entry slave = (RuleIndex.Entry) capturedFirst;
    	 RuleSet listener = (RuleSet) capturedSecond;
        slave.ruleSet = listener;
        slave.ruleFile = file;
        Runnable runnable = slave.onReady;
        if (runnable != null) {
            runnable.run();
        }
    }
    

    @Override
    public final void onActivityResult(Object obj) {
        LoginHelper.Host holder = (LoginHelper.Host) capturedFirst;
        LoginHelper.Host.LauncherHolder launcherHolder = (LoginHelper.Host.LauncherHolder) capturedSecond;
        Pair<Integer, Intent> result = (Pair) obj;
        // The pair carries only the result code and the intent, so the fixed Login request code is
        // supplied for the callback manager to match.
        holder.callbackManager.onActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), ((Number) result.first).intValue(), (Intent) result.second);
        ActivityResultLauncher<Intent> launcher = launcherHolder.launcher;
        if (launcher != null) {
        	// Each launcher is unregistered after its first result. The field is then nulled, so
        	// the holder no longer references it.
        	launcher.unregister();
        }
        launcherHolder.launcher = null;
    }
    

    /**
     * The nonce and error branches are checked independently. A nonce builds a payload with the
     * third flag true, the payment type name (null when the type is absent) and the card
     * identifier; it is submitted and the card flow is finished. An exception goes to
     * onPaymentError. A call carrying both values would do both.
     */
    @Override
    public final void onResult(CardNonce cardNonce, Exception exc) {
    	PaymentMethods paymentMethods=(PaymentMethods)capturedFirst;
       CheckoutFragment checkoutFragment = (CheckoutFragment)capturedSecond;
        if (cardNonce != null) {
            String paymentNonce = cardNonce.getString();
            
            PaymentType paymentType = paymentMethods.getPaymentType();
            String paymentTypeName = paymentType == null ? null : paymentType.name();
            String cardIdentifier = paymentMethods.getCardIdentifier();
            AuthorizationPayload methods= new AuthorizationPayload(null, null, true, paymentTypeName, "braintreeAuthorizationPayload", null, null, null, paymentNonce, cardIdentifier);
            CheckoutFragment.Companion companion = CheckoutFragment.Companion;
           checkoutFragment.submitPayment( methods);
            checkoutFragment.finishCardPayment();
        }
      
        if (exc != null) {
            CheckoutFragment.Companion companion = CheckoutFragment.Companion;
            checkoutFragment.onPaymentError(exc);
        }
    }
    
    
    /**
     * The values are stored unchecked; casting happens later, in whichever callback fires.
     */
    public CapturedActionHandler(Object argument1,Object argument2) {
    	capturedFirst=argument1;capturedSecond=argument2;
    }
}
