package app.telemetry;

import android.os.IBinder;

import ipc.ServiceProxy;

/**
 * Binder proxy bound to the client telemetry service descriptor.
 */
public final class TelemetryServiceProxy extends ServiceProxy {
     public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
