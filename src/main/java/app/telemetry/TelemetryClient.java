package app.telemetry;

import android.content.Context;

import apiinternal.MethodBuilder;

import async.Task;

import clientinternal.TelemetryOptions;
import clientinternal.TimeZoneHolder;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import features.Feature;

import ipc.TelemetryFeatures;

import lifecycle.ViewModelFactory;

public final class TelemetryClient extends GoogleApi<TelemetryOptions> {
    public static final TelemetryClientFactory clientBuilder;
    public static final Api<TelemetryOptions> API;

    /**
     * Sends telemetry through a call that requires the telemetry feature and does not auto-resolve
     * connection errors.
     */
    public final Task<Void> sendTelemetry(TimeZoneHolder dataHolder) {
        MethodBuilder.Builder builder = new MethodBuilder.Builder<>();
        builder.features = new Feature[]{TelemetryFeatures.TELEMETRY_FEATURE};
        builder.autoResolve = false;
        builder.register = new ViewModelFactory(dataHolder, 3);
        // Dispatched with method type 2.
        return b(2, builder.build());
    }

    static {
        // The builder and key must exist before API is constructed, since API holds both.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        clientBuilder = new TelemetryClientFactory();
        API = new Api<>("ClientTelemetry.API", clientBuilder, clientKey);
    }

     public TelemetryClient(Context context) {
        super(context, API, TelemetryOptions.DEFAULT, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
