/*
 * GradientColor keyframes animated by Lottie's GradientColorKeyframeAnimation; each
 * createAnimation call wraps the inherited keyframe list in a new animation whose value type is
 * also GradientColor.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.content.GradientColor;

import java.util.List;

import b1.BaseKeyframes;

public final class ScaleXyKeyframes extends BaseKeyframes {

    public ScaleXyKeyframes(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
        return new GradientColorKeyframeAnimation((List) keyframes);
    }
}
