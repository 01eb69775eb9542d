/*
 * Runnable whose three untyped slots are read according to the kind. Kind zero passes an Appboy, a
 * string and AppboyProperties to Appboy.f. Kind one runs a graph request through a RequestExecutor
 * and reports success or the error back to that executor. Any other kind hands a network response
 * to a callback, or a cancellation failure if the call was cancelled.
 */
package analytics;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.facebook.FacebookException;
import com.facebook.FacebookServiceException;

import requests.GraphRequest;
import requests.RequestExecutor;

import sdk.RequestError;

import java.io.IOException;

import calls.Callback;
import calls.NetworkResponse;
import calls.RealCall;

public final class FacebookRequestTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FacebookRequestTask(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        if (i == 0) {
            Appboy.f((Appboy) this.first, (String) this.second, (AppboyProperties) this.third);
        } else if (i == 1) {
            RequestExecutor requestExecutor = (RequestExecutor) this.first;
            GraphRequest.Request request = (GraphRequest.Request) this.second;
            Bundle bundle = (Bundle) this.third;
            Intrinsics.checkNotNullParameter(requestExecutor, "this$0");
            Intrinsics.checkNotNullParameter(request, "$request");
            Intrinsics.checkNotNullParameter(bundle, "$extras");
            try {
                requestExecutor.performRequest(request, bundle);
                // onRequestSuccess runs only if performRequest returns without throwing.
                requestExecutor.onRequestSuccess(request, bundle);
            } catch (FacebookServiceException e2) {
                RequestError requestError = e2.b;
                requestExecutor.onRequestError(request, requestError.errorType, requestError.getErrorMessage(), String.valueOf(requestError.errorCode));
            } catch (FacebookException e22) {
                // A plain FacebookException has no error type or code, so both are passed as null.
                requestExecutor.onRequestError(request, null, e22.getMessage(), null);
            }
        } else {
            RealCall.ExecutorCall.AsyncCall asyncCall = (RealCall.ExecutorCall.AsyncCall) this.first;
            Callback callback = (Callback) this.second;
            NetworkResponse response = (NetworkResponse) this.third;
            // Cancellation is checked at delivery time, so a response for a call cancelled by then
            // is dropped and onFailure gets an IOException instead.
            if (asyncCall.this$0.delegate.isCanceled()) {
                callback.onFailure(asyncCall.this$0, new IOException("Canceled"));
            } else {
                callback.onResponse(asyncCall.this$0, response);
            }
        }
    }
}
