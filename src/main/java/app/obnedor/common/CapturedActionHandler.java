package app.obnedor.common;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import app.api.ApiClient;
import app.api.ApiService;
import app.auth.CallbackDispatcher;
import app.checkout.CheckoutFragment;
import app.database.UserSession;
import session.UserSession;

import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.unlock.UnlockSelsaVioViewModel;
import com.app.tgtg.model.remote.RefreshToken;
import com.app.tgtg.model.remote.solbenia.response.UnlockSelsaVioResponse;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.c0;
import com.braintreepayments.api.d0_2;

import downloads.FileProvider;

import files.FileCallback;
import files.FileFetcher;

import login.LoginHelper;

import java.io.File;
import java.util.Objects;

import r0.i0_2;
import r0.o_2;

import results.ActivityResultCallbacks;

import retrofit2.HttpException;

import rl.k_2;

/**
 * Handler holding two captured values whose types depend on which interface method is invoked;
 * each method casts them to its own expected pair.
 */
public final class CapturedActionHandler implements o_2,d0_2,lk.b_2,lk.c_2, FileProvider.Callback, ActivityResultCallback {
    
	public final Object capturedFirst;
	public final Object capturedSecond;
	
	@Override 
    public final i0_2 a(View v , i0_2 insets) {
        BaseActivity activity = (BaseActivity) capturedFirst;
        hk.g emitter =( hk.g) capturedSecond ;
        // Insets are recorded and emitted only when h() or e() is non-zero, so all-zero insets
        // never replace the stored ones.
        if ((insets.h() != 0 || insets.e() != 0)) {
            activity.insets = activity.new MarginInsets( insets.h(), insets.e(), activity.insets);
            rk.b_2.a_2 createEmitter = ( rk.b_2.a_2)emitter;
            // Skips emitting once the emitter reports itself disposed.
            if (!mk.b_2.b((jk.b_2) createEmitter.get())) {
                createEmitter.a.e(activity.insets);
            }
        }
        // The insets are consumed after being read.
        return insets.a();
    }

    @Override
    public final void accept(Object obj) {
        UnlockSelsaVioViewModel viewModel = (UnlockSelsaVioViewModel) capturedFirst;
        q0.a_2 booleanConsumer = (q0.a_2) capturedSecond;
        UnlockSelsaVioResponse unlockStatusResponse = (UnlockSelsaVioResponse) obj;

        String status = unlockStatusResponse.component1();
        Objects.requireNonNull(viewModel.session);
        // Resetting the fetch time presumably forces the next session fetch; the session is
        // required non-null just before.
        UserSession.lastFetchTime = 0L;
        // Both statuses count as success, compared ignoring case; any other status, including
        // null, gives false.
        booleanConsumer.accept(Boolean.valueOf(k_2.J(status, "OK", true) || k_2.J(status, "ALREADY_UNLOCKED", true)));
    }
    
    @Override
    public final Object apply(Object obj) {
        hk.c_2 toBeResumed =(hk.c_2) capturedFirst;
        Context context = (Context) capturedSecond;
        Throwable throwable = (Throwable) obj;
        hk.c_2 single;
        // On HTTP 401, request a new token before resuming the original call
        if ((throwable instanceof HttpException && ((HttpException) throwable).code == 401 ? 1 : 0) != 0) {
            // Lazily creates the shared client if nothing has yet.
            if (ApiClient.instance == null) {
                ApiClient.instance = new ApiClient(true);
            }
            ApiClient apiClient = ApiClient.instance;
            ApiService service = apiClient.service;
            RefreshToken token = new RefreshToken(null, 1, null);
            UserSession.Companion companion = UserSession.Companion;
            String refreshToken = UserSession.instance.getRefreshToken();
            // Throws if no refresh token is stored, so the 401 path needs a logged-in user.
            Objects.requireNonNull(refreshToken);
            hk.c_2 refreshed = service.refreshToken(token.setToken(refreshToken));
            CallbackDispatcher dispatcher = new CallbackDispatcher(toBeResumed, context);
            Objects.requireNonNull(refreshed);
            single = new qk.e_2<>(refreshed, dispatcher);
        } else {
            single = new qk.d_2<>(throwable);
        }
        return single;
    }
    
    @Override 
    public final void onFileReady(File file) {
    	 FileFetcher.Slave slave = (FileFetcher.Slave) capturedFirst;
    	 FileCallback listener = (FileCallback) capturedSecond;
        slave.listener = listener;
        slave.file = file;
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
        // The result is forwarded under the login request code whatever launched it.
        holder.callbackManager.onActivityResult(ActivityResultCallbacks.RequestCode.Login.getCode(), ((Number) result.first).intValue(), (Intent) result.second);
        ActivityResultLauncher<Intent> launcher = launcherHolder.launcher;
        if (launcher != null) {
        	launcher.b();
        }
        // The launcher is unregistered and cleared so the holder cannot reuse it.
        launcherHolder.launcher = null;
    }
    

    @Override
    public final void d(c0 cardNonce, Exception exc) {
    	PaymentMethods paymentMethods=(PaymentMethods)capturedFirst;
       CheckoutFragment checkoutFragment = (CheckoutFragment)capturedSecond;
        // A nonce and an error can both arrive; each is handled independently, so both branches
        // may run.
        if (cardNonce != null) {
            String paymentNonce = cardNonce.a;
            
            PaymentType paymentType = paymentMethods.getPaymentType();
            String paymentTypeName = paymentType == null ? null : paymentType.name();
            String cardIdentifier = paymentMethods.getCardIdentifier();
            AuthorizationPayload methods= new AuthorizationPayload(null, null, true, paymentTypeName, "braintreeAuthorizationPayload", null, null, null, paymentNonce, cardIdentifier, 227, null);
            CheckoutFragment.Companion companion = CheckoutFragment.Companion;
           checkoutFragment.submitPayment( methods);
            // Card checkout is finished right after submitting, without waiting for a server
            // response.
            checkoutFragment.finishCardPayment();
        }
      
        if (exc != null) {
            CheckoutFragment.Companion companion = CheckoutFragment.Companion;
            checkoutFragment.onPaymentError(exc);
        }
    }
    
    
    public CapturedActionHandler(Object argument1,Object argument2) {
    	capturedFirst=argument1;capturedSecond=argument2;
    }
}
