/*
 * Builds a PointF animation from two independent float keyframe sets, one per axis.
 * createAnimation turns each axis into its own float animation and joins the two in a
 * SplitDimensionPathKeyframeAnimation, and isStatic asks both axes, so there is no combined
 * keyframe list to hand out.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import android.graphics.PointF;

import java.util.List;

/**
 * Combines two float values into one {@link PointF} value.
 */
public final class AnimatableSplitDimensionPathValue implements AnimatableValue<PointF, PointF> {

    public final FloatKeyframes xDimension;
    public final FloatKeyframes yDimension;

    public AnimatableSplitDimensionPathValue(FloatKeyframes xDimension, FloatKeyframes yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }

    @Override
    public final BaseKeyframeAnimation<PointF, PointF> createAnimation() {
        // Each call builds two new axis animations, so separate callers never share animation
        // state.
        return new SplitDimensionPathKeyframeAnimation(
                xDimension.createAnimation(), yDimension.createAnimation());
    }

    @Override
    public final List<Keyframe<PointF>> getKeyframes() {
        throw new UnsupportedOperationException(
                "Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        // True only when both axes are static; a static x with an animated y gives false.
        return xDimension.isStatic() && yDimension.isStatic();
    }
}
