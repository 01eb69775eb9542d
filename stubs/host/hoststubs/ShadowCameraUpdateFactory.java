package hoststubs;

import android.graphics.Point;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.function.Consumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the Google Maps camera updates on this host: each update carries the camera move that the map
 * stand-in (ShadowGoogleMap) applies to itself.
 */
@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {
    private static CameraUpdate update(Consumer<ShadowGoogleMap> move) {
        return ReflectionHelpers.callConstructor(CameraUpdate.class, ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    }

    @Implementation
    protected static CameraUpdate newLatLng(LatLng latLng) {
        return update(map -> map.target = latLng);
    }

    @Implementation
    protected static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return update(map -> { map.target = latLng; map.zoom = zoom; });
    }

    @Implementation
    protected static CameraUpdate newCameraPosition(CameraPosition position) {
        return update(map -> { map.target = position.target; map.zoom = position.zoom; });
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before the view is laid out, the map here assumes 1080 by 1920 pixels, where the real
        // map throws IllegalStateException for this update.
        return update(map -> map.fit(bounds, map.width(), map.height(), padding));
    }

    @Implementation
    protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return update(map -> map.fit(bounds, width, height, padding));
    }

    @Implementation
    protected static CameraUpdate zoomTo(float zoom) {
        return update(map -> map.zoom = zoom);
    }

    @Implementation
    protected static CameraUpdate zoomBy(float amount) {
        return update(map -> map.zoom += amount);
    }

    @Implementation
    protected static CameraUpdate zoomBy(float amount, Point focus) {
        // The focus point is ignored, so the zoom changes around the camera target, whereas the
        // real map keeps the focus point fixed on screen.
        return update(map -> map.zoom += amount);
    }

    @Implementation
    protected static CameraUpdate zoomIn() {
        return update(map -> map.zoom += 1);
    }

    @Implementation
    protected static CameraUpdate zoomOut() {
        return update(map -> map.zoom -= 1);
    }

    @Implementation
    protected static CameraUpdate scrollBy(float x, float y) {
        return update(map -> map.target = new StandInProjection(map).at(map.width() / 2.0 + x, map.height() / 2.0 + y));
    }
}
