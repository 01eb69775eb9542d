package hoststubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the Google Maps view on this host (no Play services map renderer): an empty view whose lifecycle calls
 * do nothing and whose getMapAsync hands over, on the main thread, one GoogleMap served by ShadowGoogleMap.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    @RealObject MapView mapView;
    public GoogleMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        // Works before onCreate and needs no lifecycle calls, unlike the real view, which delivers
        // the map only after onCreate is forwarded.
        if (map == null) map = ShadowGoogleMap.create(mapView);
        GoogleMap ready = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }

    @Implementation protected void onCreate(Bundle bundle) {}
    @Implementation protected void onStart() {}
    @Implementation protected void onResume() {}
    @Implementation protected void onPause() {}
    @Implementation protected void onStop() {}
    @Implementation protected void onDestroy() {}
    @Implementation protected void onLowMemory() {}
    @Implementation protected void onSaveInstanceState(Bundle bundle) {}
    @Implementation protected void onEnterAmbient(Bundle bundle) {}
    @Implementation protected void onExitAmbient() {}
}
