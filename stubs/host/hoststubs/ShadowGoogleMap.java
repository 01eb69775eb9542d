package hoststubs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for a Google Maps map on this host (no Play services map renderer). It does what the app asks: the camera
 * goes where a CameraUpdate (ShadowCameraUpdateFactory) sends it and reports its target and zoom, each move reports
 * move-started, move, finish and idle to the listeners on the main thread, markers and circles are kept until removed
 * or cleared, and the projection is a flat Mercator view of the map view's size around the camera target. Nothing is
 * drawn; calls the app makes for looks only (styles, UI settings, gestures) go to an inert delegate (Inert).
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {
    View view;
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;
    public final List<Marker> markers = new ArrayList<>();
    public final List<Circle> circles = new ArrayList<>();
    private GoogleMap.OnCameraIdleListener idleListener;
    private GoogleMap.OnCameraMoveListener moveListener;
    private GoogleMap.OnCameraMoveStartedListener moveStartedListener;
    public GoogleMap.OnMarkerClickListener markerClickListener;
    private int circleCount;

    static GoogleMap create(View view) {
        GoogleMap map = Inert.newWithInertDelegate(GoogleMap.class);
        ((ShadowGoogleMap) Shadow.extract(map)).view = view;
        return map;
    }

    /**
     * With no view, or before layout, the size falls back to 1080 by 1920 pixels, so projection
     * and fitting give numbers even where the real map has none.
     */
    int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    /** Screen pixels per degree of longitude at the current zoom (256 px show the world at zoom 0). */
    double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    /** Moves the camera so the bounds fill the given size less the padding. */
    void fit(LatLngBounds bounds, int w, int h, int padding) {
        target = bounds.getCenter();
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6) / Math.cos(Math.toRadians(target.latitude));
        double z = Math.min(Math.log(Math.max(w - 2 * padding, 1) * 360 / (256 * lngSpan)), Math.log(Math.max(h - 2 * padding, 1) * 360 / (256 * latSpan))) / Math.log(2);
        zoom = (float) Math.max(2, Math.min(21, z));
    }

    @Implementation
    protected CameraPosition getCameraPosition() {
        // Tilt and bearing are always 0 here.
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    @Implementation
    protected void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        move(update, callback);
    }

    @Implementation
    protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
        move(update, callback);
    }

    @SuppressWarnings("unchecked")
    private void move(CameraUpdate update, GoogleMap.CancelableCallback callback) {
        ((Consumer<ShadowGoogleMap>) ObjectWrapper.unwrap(update.zza())).accept(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (moveListener != null) moveListener.onCameraMove();
            if (callback != null) callback.onFinish();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    @Implementation
    protected Marker addMarker(MarkerOptions options) {
        Marker marker = new StandInMarker(this, options);
        markers.add(marker);
        return marker;
    }

    @Implementation
    protected Circle addCircle(CircleOptions options) {
        Circle circle = Inert.newWithInertDelegate(Circle.class);
        ((ShadowCircle) Shadow.extract(circle)).init(this, options, "c" + circleCount++);
        circles.add(circle);
        return circle;
    }

    @Implementation
    protected void clear() {
        markers.clear();
        circles.clear();
    }

    @Implementation
    protected Projection getProjection() {
        return ReflectionHelpers.callConstructor(Projection.class, ClassParameter.from(IProjectionDelegate.class, new StandInProjection(this)));
    }

    @Implementation
    protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        idleListener = listener;
    }

    @Implementation
    protected void setOnCameraMoveListener(GoogleMap.OnCameraMoveListener listener) {
        moveListener = listener;
    }

    @Implementation
    protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    @Implementation
    protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Implementation
    protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onMapLoaded);
    }
}
