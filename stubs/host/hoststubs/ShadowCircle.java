package hoststubs;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** Stand-in for a circle drawn on the Google Maps stand-in (ShadowGoogleMap): keeps its id, centre and radius. */
@Implements(Circle.class)
public class ShadowCircle {
    @RealObject Circle circle;
    private ShadowGoogleMap map;
    private String id;
    private LatLng center;
    private double radius;
    private boolean visible;
    private Object tag;

    /**
     * Only the centre, radius and visibility are taken from the options; colours, stroke width and
     * z-index are not kept here.
     */
    void init(ShadowGoogleMap map, CircleOptions options, String id) {
        this.map = map;
        this.id = id;
        center = options.getCenter();
        radius = options.getRadius();
        visible = options.isVisible();
    }

    @Implementation protected String getId() { return id; }
    @Implementation protected LatLng getCenter() { return center; }
    @Implementation protected void setCenter(LatLng center) { this.center = center; }
    @Implementation protected double getRadius() { return radius; }
    @Implementation protected void setRadius(double radius) { this.radius = radius; }
    @Implementation protected boolean isVisible() { return visible; }
    @Implementation protected void setVisible(boolean visible) { this.visible = visible; }
    @Implementation protected Object getTag() { return tag; }
    @Implementation protected void setTag(Object tag) { this.tag = tag; }

    @Implementation
    protected void remove() {
        if (map != null) map.circles.remove(circle);
    }
}
