/*
 * PointF keyframes animated by Lottie's PointKeyframeAnimation; each createAnimation call builds a
 * new animation over the inherited list, and the raw cast hands that list to the constructor
 * without a generic check.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import java.util.List;

import b1.BaseKeyframes;

public final class PointKeyframes extends BaseKeyframes {
    public PointKeyframes(List<Keyframe<PointF>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        return new PointKeyframeAnimation((List) keyframes);
    }
}
