/*
 * GmsClient that binds to the client telemetry service in Google Play services. It supplies the
 * service descriptor and start action, requires Play services with minimum APK version 203400000,
 * and wraps the returned binder in a TelemetryServiceProxy. The options passed to the constructor
 * only affect the service request extras, where their "api" string is forwarded.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

import com.google.android.gms.common.Feature;

import com.google.android.gms.internal.base.zaf;

import java.util.Objects;

public final class TelemetryServiceClient extends GmsClient {
    public final TelemetryLoggingOptions options;

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface. A local interface that is already a
        // TelemetryServiceProxy is reused, and anything else gets a new proxy around the binder.
        if (iBinder == null) {
            return null;
        }
        // The descriptor must equal the string returned by getServiceDescriptor for the local
        // lookup to match.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (iInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy)iInterface;
        }
        return new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryLoggingOptions telemetryOptions = this.options;
        // The constructor stores options without a check, so it must be non-null by the time a
        // service request is built.
        Objects.requireNonNull(telemetryOptions);
        Bundle bundle = new Bundle();
        String apiName = telemetryOptions.zaa().getString("api");
        // If the options hold no "api" string, an empty bundle is sent.
        if (apiName != null) {
            bundle.putString("api", apiName);
        }
        return bundle;
    }

     public TelemetryServiceClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, TelemetryLoggingOptions options, OnConnectionFailedListener connectionFailedListener, ClientSettings clientSettings) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }
}
