/*
 * Declares how a Lottie value callback is attached and how a key path is resolved at a depth into
 * an accumulator list.
 */
package app.keypath;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public interface KeyPathCallback {
  <T> void addValueCallback(T value, LottieValueCallback<T> callback);

  void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentKey);
}
