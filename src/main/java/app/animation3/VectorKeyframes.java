/*
 * ScaleXY keyframes animated by Lottie's ScaleKeyframeAnimation; AnimatableTransform stores its
 * scale in this type, and each createAnimation call returns a new animation over the inherited
 * list.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ScaleKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

import java.util.List;

import b1.BaseKeyframes;

public final class VectorKeyframes extends BaseKeyframes {
    public VectorKeyframes(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation<ScaleXY, ScaleXY> createAnimation() {
        return new ScaleKeyframeAnimation((List) keyframes);
    }
}
