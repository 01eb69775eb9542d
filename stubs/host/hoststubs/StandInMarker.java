package hoststubs;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** Stand-in for a marker on the Google Maps stand-in (ShadowGoogleMap): keeps what the app sets on it until removed. */
public class StandInMarker extends Marker {
    private static int count;
    private final ShadowGoogleMap map;
    private final String id = "m" + count++;
    private LatLng position;
    private Object tag;
    private boolean visible;
    private float alpha;
    private float zIndex;
    private String title;
    private String snippet;
    public BitmapDescriptor icon;

    /**
     * Only the position, visibility, alpha, z-index, title, snippet and icon are kept from the
     * options; anchor, rotation, flat, draggable and info window settings are not, so they have no
     * effect here.
     */
    StandInMarker(ShadowGoogleMap map, MarkerOptions options) {
        super(Inert.argFor(Marker.class));
        this.map = map;
        position = options.getPosition();
        visible = options.isVisible();
        alpha = options.getAlpha();
        zIndex = options.getZIndex();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    @Override public String getId() { return id; }
    @Override public LatLng getPosition() { return position; }
    @Override public void setPosition(LatLng position) { this.position = position; }
    @Override public Object getTag() { return tag; }
    @Override public void setTag(Object tag) { this.tag = tag; }
    @Override public boolean isVisible() { return visible; }
    @Override public void setVisible(boolean visible) { this.visible = visible; }
    @Override public float getAlpha() { return alpha; }
    @Override public void setAlpha(float alpha) { this.alpha = alpha; }
    @Override public float getZIndex() { return zIndex; }
    @Override public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    @Override public String getTitle() { return title; }
    @Override public void setTitle(String title) { this.title = title; }
    @Override public String getSnippet() { return snippet; }
    @Override public void setSnippet(String snippet) { this.snippet = snippet; }
    @Override public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    @Override public void remove() { map.markers.remove(this); }
    @Override public boolean equals(Object other) { return this == other; }
    @Override public int hashCode() { return System.identityHashCode(this); }
}
