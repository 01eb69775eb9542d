/*
 * Integer keyframes handed to Lottie's ColorKeyframeAnimation, so the values are blended as colors
 * rather than as plain numbers; OpacityKeyframes holds the same type but interpolates it as
 * integers.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import b1.BaseKeyframes;

public final class IntegerKeyframes extends BaseKeyframes {
    public IntegerKeyframes(List<Keyframe<Integer>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new ColorKeyframeAnimation((List) keyframes);
    }
}
