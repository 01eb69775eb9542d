/*
 * Keeps up to 20 Lottie compositions by name in one shared LRU cache and evicts the least recently
 * used beyond that.
 */
package app.keypath;

import androidx.collection.LruCache;
import com.airbnb.lottie.LottieComposition;

public final class ResourceCache {
  public static final ResourceCache INSTANCE = new ResourceCache();

  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  public final void put(String name, LottieComposition result) {
    // Null names are skipped, since LruCache rejects null keys.
    if (name == null) return;
    cache.put(name, result);
  }
}
