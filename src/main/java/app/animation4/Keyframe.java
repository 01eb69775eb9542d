/*
 * Holds one animation keyframe: a start and end value, the frames they span and an optional
 * interpolator, and maps those frames onto a 0–1 progress scale of the owning composition. Start
 * and end progress are computed on first request and cached in fields that use Float.MIN_VALUE as
 * the "not yet computed" marker. A keyframe built from a single value has no composition, so it
 * always reports progress 0 to 1 and counts as a hold.
 */
package app.animation4;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final Interpolator interpolator;
    public final LottieComposition composition;
    public final float startFrame;
    public Float endFrame;
    public float startProgress = -3987645.8f;
    public float endProgress = -3987645.8f;
    public int pathCp1 = 784923401;
    public int pathCp2 = 784923401;
    public float cachedStartProgress = Float.MIN_VALUE;
    public float cachedEndProgress = Float.MIN_VALUE;
    public PointF pathCp1Point = null;
    public PointF pathCp2Point = null;

    public Keyframe(LottieComposition composition, T startValue, T endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Builds a static keyframe: the same start and end value, with frames spanning the full float
     * range and no interpolator.
     */
    public Keyframe(T value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * True for every single-value keyframe, since that constructor leaves the interpolator null.
     */
    public final boolean isHold() {
        return this.interpolator == null;
    }

    /**
     * Adds the keyframe's length, as a fraction of the composition's frame span, to the start
     * progress: with composition frames 0–60, startFrame 15 and endFrame 30 this gives 0.25 +
     * 15/60 = 0.5. A null endFrame counts as running to the end, so 1.0.
     */
    public final float getEndProgress() {
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.cachedEndProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.cachedEndProgress = 1.0f;
            } else {
                this.cachedEndProgress = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / (this.composition.getEndFrame() - this.composition.getStartFrame()));
            }
        }
        return this.cachedEndProgress;
    }

    /**
     * Maps startFrame onto the composition span: with composition frames 10–70 and startFrame 25,
     * (25 − 10) / (70 − 10) = 0.25, which is then cached.
     */
    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.cachedStartProgress == Float.MIN_VALUE) {
            float startFrame = this.startFrame;
            float compositionStartFrame = composition.getStartFrame();
            this.cachedStartProgress = (startFrame - compositionStartFrame) / (composition.getEndFrame() - compositionStartFrame);
        }
        return this.cachedStartProgress;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Keyframe{startValue=");
        builder.append(this.startValue);
        builder.append(", endValue=");
        builder.append(this.endValue);
        builder.append(", startFrame=");
        builder.append(this.startFrame);
        builder.append(", endFrame=");
        builder.append(this.endFrame);
        builder.append(", interpolator=");
        builder.append(this.interpolator);
        builder.append('}');
        return builder.toString();
    }
}
