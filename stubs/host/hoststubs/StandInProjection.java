package hoststubs;

import android.graphics.Point;
import android.os.IBinder;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for the Google Maps projection (ShadowGoogleMap): screen points and coordinates of a flat Mercator view of
 * the map view's size, centred on the camera target at its zoom.
 */
class StandInProjection implements IProjectionDelegate {
    private final ShadowGoogleMap map;

    StandInProjection(ShadowGoogleMap map) {
        this.map = map;
    }

    /**
     * One scale, set by the cosine at the target latitude, serves the whole screen instead of the
     * real Mercator stretch, so points far from the target drift from where the real projection
     * puts them.
     */
    LatLng at(double x, double y) {
        double perDegree = map.pixelsPerDegree();
        double lat = map.target.latitude - (y - map.height() / 2.0) * Math.cos(Math.toRadians(map.target.latitude)) / perDegree;
        return new LatLng(lat, map.target.longitude + (x - map.width() / 2.0) / perDegree);
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
        Point p = ObjectWrapper.unwrap(point);
        return at(p.x, p.y);
    }

    @Override
    public IObjectWrapper toScreenLocation(LatLng latLng) {
        double perDegree = map.pixelsPerDegree();
        int x = (int) Math.round(map.width() / 2.0 + (latLng.longitude - map.target.longitude) * perDegree);
        int y = (int) Math.round(map.height() / 2.0 - (latLng.latitude - map.target.latitude) * perDegree / Math.cos(Math.toRadians(map.target.latitude)));
        return ObjectWrapper.wrap(new Point(x, y));
    }

    @Override
    public IObjectWrapper toScreenLocationWithAltitude(LatLng latLng, float altitude) {
        // Altitude is ignored here.
        return toScreenLocation(latLng);
    }

    @Override
    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = at(0, map.height()), nearRight = at(map.width(), map.height());
        LatLng farLeft = at(0, 0), farRight = at(map.width(), 0);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
