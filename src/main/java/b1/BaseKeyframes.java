/*
 * Keeps the keyframe list that subclasses build their animations from, and decides whether the
 * value ever changes.
 */
package b1;

import app.animation3.AnimatableValue;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;
import java.util.List;

/**
 * Base of the animatable values in app.animation3: holds the parsed keyframes; subclasses
 * turn them into their own keyframe animation.
 */
public abstract class BaseKeyframes<V, O> implements AnimatableValue<V, O> {
    public final List<Keyframe<V>> keyframes;

    /**
     * A single fixed value, held as one static keyframe.
     */
    public BaseKeyframes(V value) {
        // Collections.singletonList is immutable, so no keyframes can be added to a value made
        // this way.
        this(Collections.singletonList(new Keyframe<>(value)), 1);
    }

    /**
     * The int tags the list form; every caller passes 1.
     */
    public BaseKeyframes(List<Keyframe<V>> keyframes, int kind) {
        this.keyframes = keyframes;
    }

    @Override
    public List<Keyframe<V>> getKeyframes() {
        return keyframes;
    }

    /**
     * No keyframes, or a single keyframe that does not change, is static.
     */
    @Override
    public boolean isStatic() {
        // Two or more keyframes are never static, even when they hold equal values; a list of one
        // fixed keyframe is static.
        return keyframes.isEmpty() || (keyframes.size() == 1 && keyframes.get(0).isStatic());
    }
}
