package app.telemetry;

import android.content.Context;
import android.os.Looper;

import apiinternal.ClientSettings;
import apiinternal.ConnectionFailedListener;

import clientinternal.ConnectionCallbacks;
import clientinternal.TelemetryOptions;

import com.google.android.gms.common.api.Api;

/**
 * Builder the API registration uses to create the telemetry client.
 */
public final class TelemetryClientFactory extends Api.AbstractClientBuilder {
     @Override
     public final Api.Client buildClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, Object object, ConnectionFailedListener connectionFailedListener, ClientSettings clientSettings) {
        // The options object must be TelemetryOptions or the cast throws.
        TelemetryOptions telemetryOptions = (TelemetryOptions)object;
        return new TelemetryServiceClient(context, looper, connectionCallbacks, telemetryOptions, connectionFailedListener, clientSettings);
    }
}
