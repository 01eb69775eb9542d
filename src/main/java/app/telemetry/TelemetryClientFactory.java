/*
 * Client builder used by the telemetry Api descriptor. It casts the options object to
 * TelemetryLoggingOptions and passes it, together with the context, looper, callbacks and
 * settings, to a new TelemetryServiceClient.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.common.api.Api;

public final class TelemetryClientFactory extends Api.AbstractClientBuilder {
     @Override
     public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object object, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // Any object that is not a TelemetryLoggingOptions throws ClassCastException here. A null
        // passes the cast and is stored as is.
        TelemetryLoggingOptions telemetryOptions = (TelemetryLoggingOptions)object;
        return new TelemetryServiceClient(context, looper, connectionCallbacks, telemetryOptions, connectionFailedListener, clientSettings);
    }
}
