/*
 * Holds four Object fields whose content depends on the constructor used. One constructor stores
 * two integer and two float keyframe sets; the other fills them from libphonenumber with a
 * metadata loader, two empty ConcurrentHashMaps and a fixed metadata path, so a field's actual
 * type has to be checked before it is cast.
 */
package app.animation3;

import com.google.i18n.phonenumbers.MetadataLoader;
import com.google.i18n.phonenumbers.metadata.DefaultMetadataDependenciesProvider;

import java.util.concurrent.ConcurrentHashMap;

public final class PhoneMetadataCache {
    public final Object lock;
    public final Object metadataPath;
    public final Object regionMap;
    public final Object validPatterns;

    public PhoneMetadataCache(IntegerKeyframes integerKeyframes, IntegerKeyframes integerKeyframes2, FloatKeyframes floatKeyframes,
            FloatKeyframes floatKeyframes2) {
        this.metadataPath = integerKeyframes;
        this.lock = integerKeyframes2;
        this.regionMap = floatKeyframes;
        this.validPatterns = floatKeyframes2;
    }

    public PhoneMetadataCache() {
        MetadataLoader loader = DefaultMetadataDependenciesProvider.getInstance().getMetadataLoader();
        this.regionMap = new ConcurrentHashMap();
        this.validPatterns = new ConcurrentHashMap();
        this.metadataPath = "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto";
        this.lock = loader;
    }
}
