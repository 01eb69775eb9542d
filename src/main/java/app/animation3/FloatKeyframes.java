/*
 * Float keyframes that Lottie's FloatKeyframeAnimation interpolates; each createAnimation call
 * returns a new animation over the inherited keyframe list.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

import b1.BaseKeyframes;

public final class FloatKeyframes extends BaseKeyframes {
    public FloatKeyframes(List<Keyframe<Float>> keyframes) {
        super(keyframes, 1);
    }

    public FloatKeyframes() {
        // Starts from the single value 0.0F instead of a keyframe list.
        super(Float.valueOf(0.0F));
    }

    @Override
    public final BaseKeyframeAnimation<Float, Float> createAnimation() {
        return new FloatKeyframeAnimation((List) keyframes);
    }
}
