/*
 * GoogleApi client for the client telemetry service. The static block builds one Api descriptor
 * from a fresh client key and a TelemetryClientFactory, and every instance connects through it
 * with default settings. sendTelemetry wraps the data in a task call that declares the required
 * features, turns off automatic resolution of missing features, and submits it with
 * doBestEffortWrite.
 */
package app.telemetry;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.TelemetryData;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import com.google.android.gms.internal.base.zaf;

import lifecycle.ViewModelFactory;

public final class TelemetryClient extends GoogleApi<TelemetryLoggingOptions> {
    public static final TelemetryClientFactory clientBuilder;
    public static final Api<TelemetryLoggingOptions> API;

    public final Task<Void> sendTelemetry(TelemetryData dataHolder) {
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(zaf.zaa);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new ViewModelFactory(dataHolder, 3));
        return doBestEffortWrite(builder.build());
    }

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        clientBuilder = new TelemetryClientFactory();
        // The static block creates the factory before the descriptor because the Api constructor
        // needs the builder.
        API = new Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }

     public TelemetryClient(Context context) {
        super(context, API, TelemetryLoggingOptions.zaa, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
