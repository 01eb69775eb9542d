/*
 * Holds the parts of a layer transform as separate animatable values: anchor, position, scale,
 * rotation, opacity, skew, skew angle, and start and end opacity. Any of them may be null, and the
 * no-argument constructor leaves all nine null.
 */
package app.animation3;

import android.graphics.PointF;

public final class AnimatableTransform implements i3.b_2 {

    public final GeofenceRemover anchor;
    /**
     * Typed as the interface, so a split-axis value such as AnimatableSplitDimensionPathValue fits
     * as well as a single point keyframe set.
     */
    public final AnimatableValue<PointF, PointF> position;
    public final VectorKeyframes scale;
    public final FloatKeyframes rotation;
    public final OpacityKeyframes opacity;
    public final FloatKeyframes skew;
    public final FloatKeyframes skewAngle;
    public final FloatKeyframes startOpacity;
    public final FloatKeyframes endOpacity;

    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(GeofenceRemover anchor,
            AnimatableValue<PointF, PointF> position, VectorKeyframes scale,
            FloatKeyframes rotation, OpacityKeyframes opacity,
            FloatKeyframes skew, FloatKeyframes skewAngle, FloatKeyframes startOpacity, FloatKeyframes endOpacity) {
        this.anchor = anchor;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    @Override
    public final d3.b_2 a(b3.h_2 drawable, j3.b_2 animationSink) {
        return null;
    }
}
