package app.animation3;

import java.util.List;

/**
 * K is the keyframe value type and A the animated output; PathKeyframes, for example, uses i3.k_2
 * and Path.
 */
public interface AnimatableValue<K, A> {
    e3.a_2<K, A> createAnimation();

    List<o3.a_2<K>> getKeyframes();

    boolean isStatic();
}
