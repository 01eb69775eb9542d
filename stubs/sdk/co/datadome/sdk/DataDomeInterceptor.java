// Stand-in for the DataDome SDK's OkHttp interceptor (co.datadome.sdk, not served): with no DataDome service to
// answer challenges, it passes every request through unchanged.
package co.datadome.sdk;

import android.app.Application;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class DataDomeInterceptor implements Interceptor {
    /**
     * Both arguments are dropped here; DataDome's interceptor keeps them for its challenges.
     */
    public DataDomeInterceptor(Application application, DataDomeSDK.Builder builder) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
