package app.keypath;

import java.util.List;

/**
 * KeyPath.resolve stores an implementation of this as the path's resolver.
 */
public interface KeyPathCallback {
  <T> void addValueCallback(T value, o3.c_2 callback);

  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentKey);
}
