/*
 * One stored string backs two interfaces: getApiEndpoint hands it with the incoming Uri to
 * Appboy.s, and createRequest hands it with the argument, cast to BiometricCallback, to
 * FirebaseMessaging.j.
 */
package analytics;

import android.net.Uri;

import com.appboy.Appboy;
import com.appboy.IAppboyEndpointProvider;
import com.google.firebase.messaging.FirebaseMessaging;

import auth.BiometricCallback;

import tasks.RequestFactory;
import tasks.Task;

public final class EndpointProvider implements IAppboyEndpointProvider, RequestFactory {
    public final String value;

    public EndpointProvider(String str) {
        this.value = str;
    }

    @Override
    public final Uri getApiEndpoint(Uri uri) {
        return Appboy.s(this.value, uri);
    }

    @Override
    public final Task createRequest(Object obj) {
        // An argument that is not a BiometricCallback makes this cast throw ClassCastException.
        return FirebaseMessaging.j(this.value, (BiometricCallback) obj);
    }
}
