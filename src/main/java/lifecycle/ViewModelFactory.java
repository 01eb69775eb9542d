/*
 * Adapts a telemetry upload to the RemoteCall form, so the API machinery can hand accept the
 * connected client and a completion source. target is stored untyped and cast only inside accept,
 * so a target that is not TelemetryData fails there with ClassCastException.
 */
package lifecycle;

import android.os.RemoteException;

import app.telemetry.TelemetryServiceClient;
import app.telemetry.TelemetryServiceProxy;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Remote call run on the connected telemetry client: sends the held telemetry data to the service, then
 * completes the task. Kind 3 (telemetry logging) is the only kind the app builds it with.
 */
public final class ViewModelFactory implements RemoteCall<TelemetryServiceClient, TaskCompletionSource<Void>> {
    public final Object target;
    public final int kind;

    public ViewModelFactory(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(TelemetryServiceClient client, TaskCompletionSource<Void> source) throws RemoteException {
        ((TelemetryServiceProxy) client.getService()).log((TelemetryData) this.target);
        // Reached only when log returns without throwing, so the task succeeds only after the data
        // has been handed to the service.
        source.setResult(null);
    }
}
