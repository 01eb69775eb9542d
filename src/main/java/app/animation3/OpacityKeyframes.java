/*
 * Integer keyframes interpolated numerically by Lottie's IntegerKeyframeAnimation;
 * AnimatableTransform uses this type for its opacity. Each createAnimation call wraps the
 * inherited keyframe list in a new animation.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import b1.BaseKeyframes;

public final class OpacityKeyframes extends BaseKeyframes {
    public OpacityKeyframes(List<Keyframe<Integer>> keyframe) {
        super(keyframe, 1);
    }

    @Override
    public final BaseKeyframeAnimation<Integer, Integer> createAnimation() {
        return new IntegerKeyframeAnimation((List) keyframes);
    }
}
