package app.maps

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.os.StrictMode
import app.mapapi.MapController
import app.mapapi.MapViewController
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.RuntimeRemoteException
import he.g
import id.o_2
import qd.f_2

/**
 * Forwards lifecycle calls to the MapView. Each call goes to the view delegate when it exists, and
 * otherwise to the helper's pending state.
 */
class MapViewAdapter(context: Context) : MapViewController {
    val mapView = MapView(context)

    override fun onPause() {
        val helper = mapView.a
        val viewDelegate = helper.a
        if (viewDelegate != null) {
            try {
                viewDelegate.b.I()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // Without a delegate yet, only the pending lifecycle state is dropped
            helper.b(5)
        }
    }

    override fun onDestroy() {
        val helper = mapView.a
        val viewDelegate = helper.a
        if (viewDelegate != null) {
            try {
                viewDelegate.b.n()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // With no delegate yet, only the pending lifecycle state is dropped, using the
            // helper's state code for destroy.
            helper.b(1)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val helper = mapView.a
        val viewDelegate = helper.a
        if (viewDelegate != null) {
            try {
                val bundle = Bundle()
                // The state goes through a fresh bundle, copied in and then back out, so the
                // delegate never writes into outState directly.
                a4.b_2.u(outState, bundle)
                viewDelegate.b.N(bundle)
                a4.b_2.u(bundle, outState)
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // Before the delegate exists, the state saved for it is passed on unchanged.
            val savedState = helper.b
            if (savedState != null) {
                outState.putAll(savedState)
            }
        }
    }

    override fun onLowMemory() {
        val viewDelegate = mapView.a.a
        if (viewDelegate != null) {
            try {
                viewDelegate.b.onLowMemory()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        // StrictMode is relaxed only for the view's creation, and the previous policy is restored
        // in finally even if creation throws.
        val threadPolicy = StrictMode.getThreadPolicy()
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder(threadPolicy).permitAll().build())
        try {
            val helper = mapView.a
            helper.c(bundle, qd.d_2(helper, bundle))
            // If no delegate was created, a fallback is put into the map view instead.
            if (mapView.a.a == null) {
                qd.a_2.a(mapView)
            }
        } finally {
            StrictMode.setThreadPolicy(threadPolicy)
        }
    }

    override fun onStart() {
        val helper = mapView.a
        helper.c(null, f_2(helper))
    }

    override fun onResume() {
        val helper = mapView.a
        helper.c(null, qd.g(helper))
    }

    override fun onStop() {
        val helper = mapView.a
        val viewDelegate = helper.a
        if (viewDelegate != null) {
            try {
                viewDelegate.b.e()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // With no delegate yet, only the pending lifecycle state is dropped, using the
            // helper's state code for stop.
            helper.b(4)
        }
    }

    override fun getMapAsync(callback: (MapController) -> Unit) {
        val readyCallback = MapReadyCallback(callback)
        // getMapAsync must be called on the main thread.
        o_2.e("getMapAsync() must be called on the main thread")
        val helper = mapView.a
        val viewDelegate = helper.a
        if (viewDelegate != null) {
            try {
                viewDelegate.b.c0(g(readyCallback))
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
        } else {
            // When no delegate exists yet, the callback is queued on the helper.
            helper.i.add(readyCallback)
        }
    }
}
