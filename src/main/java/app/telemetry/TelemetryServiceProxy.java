/*
 * Binder proxy for the client telemetry service. It ties the transport to the service descriptor
 * and turns each log call into a parcelled transaction.
 */
package app.telemetry;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

public final class TelemetryServiceProxy extends zaa {
     public TelemetryServiceProxy(IBinder iBinder) {
        // This descriptor must match the one TelemetryServiceClient uses for its lookup and for
        // its service descriptor.
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }

    /**
     * Sends the telemetry data to the service as a one-way call with code 1.
     */
    public final void log(TelemetryData data) throws RemoteException {
        Parcel parcel = zaa();
        zac.zac(parcel, data);
        zad(1, parcel);
    }
}
