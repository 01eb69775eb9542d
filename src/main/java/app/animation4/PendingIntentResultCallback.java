/*
 * Carries three loosely typed slots whose meaning depends on the constructor. When built with a
 * location client, a request and a pending intent, onResult sends a location update request tied
 * to that intent through the connected client's service. When built with one value, the first slot
 * is a fresh ValuePair; store fills it and hands back the stored value. Calling a method on an
 * instance built for the other use fails with a ClassCastException.
 */
package app.animation4;

import android.app.PendingIntent;

import apicalls.ClientCall;

import com.google.android.gms.common.api.GoogleApi;

import java.util.Objects;

import location.LocationClient;
import location.TaskResultListener;

import locationservice.LocationClientImpl;
import locationservice.LocationRequestInternal;
import locationservice.LocationRequestManager;
import locationservice.LocationUpdateData;

import tasks.TaskSource;

public final class PendingIntentResultCallback implements ClientCall {
    public final Object first;
    public Object second;
    public Object third;

    /**
     * The argument order differs from the field order: the first parameter lands in the third
     * slot.
     */
    public PendingIntentResultCallback(Object third, Object first, Object second) {
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onResult(Object client, Object taskSource) {
        // The casts assume the three-argument layout: first is the client, second the request,
        // third the pending intent.
        try {
            GoogleApi api = (LocationClient) this.first;
            LocationRequestInternal request = (LocationRequestInternal) this.second;
            PendingIntent pendingIntent = (PendingIntent) this.third;
            LocationClientImpl clientImpl = (LocationClientImpl) client;
            TaskSource source = (TaskSource) taskSource;
            Objects.requireNonNull(api);
            TaskResultListener listener = new TaskResultListener(source);
            // Copies the client's attribution tag onto the request before the request is sent.
            request.attributionTag = api.attributionTag;
            LocationRequestManager manager = clientImpl.requestManager;
            // The client's connection check runs before the service is fetched and called.
            manager.serviceBroker.client.checkConnected();
            manager.serviceBroker.getService().updateLocation(new LocationUpdateData(1, request, null, pendingIntent, null, listener));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Overwrites both halves of the pair and returns the third slot unchanged.
     */
    public final Object store(Object first, Object second) {
        ValuePair pair = (ValuePair) this.first;
        pair.first = first;
        pair.second = second;
        return this.third;
    }

    public PendingIntentResultCallback(Object third) {
        this.first = new ValuePair<>();
        this.third = third;
    }

    public PendingIntentResultCallback(LocationClient client, LocationRequestInternal request, PendingIntent pendingIntent) {
        this.first = client;
        this.second = request;
        this.third = pendingIntent;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
