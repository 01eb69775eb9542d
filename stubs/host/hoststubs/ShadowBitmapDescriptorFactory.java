/*
 * Each factory method wraps its argument unchanged in the descriptor; no image is read or decoded,
 * unlike the real factory.
 */
package hoststubs;

import android.graphics.Bitmap;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the Google Maps marker images on this host: a descriptor that holds what the image was made from. */
@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {
    private static BitmapDescriptor of(Object source) {
        return new BitmapDescriptor(ObjectWrapper.wrap(source));
    }

    @Implementation protected static BitmapDescriptor fromBitmap(Bitmap bitmap) { return of(bitmap); }
    @Implementation protected static BitmapDescriptor fromResource(int resId) { return of(resId); }
    @Implementation protected static BitmapDescriptor fromAsset(String name) { return of(name); }
    @Implementation protected static BitmapDescriptor fromFile(String name) { return of(name); }
    @Implementation protected static BitmapDescriptor fromPath(String path) { return of(path); }
    @Implementation protected static BitmapDescriptor defaultMarker() { return of(0f); }
    @Implementation protected static BitmapDescriptor defaultMarker(float hue) { return of(hue); }
}
