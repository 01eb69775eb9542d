package app.keypath;

public final class ResourceCache {
  public static final ResourceCache INSTANCE = new ResourceCache();

  public final u.e_2<String, b3.c_2> cache = new u.e_2<>(20);

  /**
   * Null names are dropped, so nothing is cached for them.
   */
  public final void put(String name, b3.c_2 result) {
    if (name == null) return;
    cache.c(name, result);
  }
}
