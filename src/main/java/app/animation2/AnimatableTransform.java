/*
 * Turns a parsed transform description into keyframe animations and combines their current values
 * into an android Matrix. The constructor creates one animation per property that is present and
 * leaves absent ones null. addAnimationsToLayer and addUpdateListener hook those animations to a
 * layer and a listener, and getMatrix or getMatrixForRepeater read their current values when a
 * matrix is needed. applyValueCallback can later attach a value callback to a property. Both
 * matrix getters write into and return the same Matrix object, so a caller that keeps a result
 * must copy it before the next call.
 */
package app.animation2;

import android.graphics.Matrix;
import android.graphics.PointF;

import app.animation3.AnimatableValue;
import app.animation3.FloatKeyframes;
import app.animation3.GeofenceRemover;
import app.animation3.OpacityKeyframes;
import app.animation3.VectorKeyframes;
import layers.AnimationSink;
import properties.TransformProperty;
import app.animation4.Keyframe;
import app.animation4.PendingIntentResultCallback;
import app.animation4.ScaleXY;

import java.util.Collections;

/**
 * Any animation field may be null; every method below checks for null before use, except
 * addAnimationsToLayer, which passes fields on as they are.
 */
public final class AnimatableTransform {
    public BaseKeyframeAnimation<PointF, PointF> anchorPoint;
    public BaseKeyframeAnimation<?, Float> endOpacity;
    public BaseKeyframeAnimation<Float, Float> rotation;
    public BaseKeyframeAnimation<ScaleXY, ScaleXY> scale;
    public BaseKeyframeAnimation<?, PointF> position;
    public BaseKeyframeAnimation<Integer, Integer> opacity;
    public BaseKeyframeAnimation<?, Float> startOpacity;
    /**
     * Reused result of getMatrix and getMatrixForRepeater; each call resets it, so a reference
     * returned earlier changes on the next call.
     */
    public final Matrix matrix = new Matrix();
    public ListKeyframeAnimation skew;
    public ListKeyframeAnimation skewAngle;
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    public final float[] skewValues;

    /**
     * Each source property yields an animation through its createAnimation, or null when the
     * source property is absent. The skew and skewAngle results are cast to ListKeyframeAnimation,
     * so those sources must produce that type or construction throws.
     */
    public AnimatableTransform(animatable.AnimatableTransform animatableTransform) {
        GeofenceRemover geofenceRemover;
        AnimatableValue<PointF, PointF> animatableValue;
        VectorKeyframes vectorKeyframes;
        FloatKeyframes floatKeyframes;
        OpacityKeyframes opacityKeyframes;
        FloatKeyframes floatKeyframes2;
        FloatKeyframes floatKeyframes3;
        geofenceRemover = animatableTransform.anchor;
        this.anchorPoint = geofenceRemover == null ? null : geofenceRemover.createAnimation();
        animatableValue = animatableTransform.position;
        this.position = animatableValue == null ? null : animatableValue.createAnimation();
        vectorKeyframes = animatableTransform.scale;
        this.scale = vectorKeyframes == null ? null : vectorKeyframes.createAnimation();
        floatKeyframes = animatableTransform.rotation;
        this.rotation = floatKeyframes == null ? null : floatKeyframes.createAnimation();
        floatKeyframes = animatableTransform.startOpacity;
        this.skew = floatKeyframes == null ? null : (ListKeyframeAnimation) floatKeyframes.createAnimation();
        // The three scratch matrices and the value array are allocated only together with the skew
        // animation, because getMatrix and clearSkewValues use them only under the same non-null
        // skew condition; without a skew animation all four stay null.
        if (this.skew != null) {
            this.skewMatrix1 = new Matrix();
            this.skewMatrix2 = new Matrix();
            this.skewMatrix3 = new Matrix();
            this.skewValues = new float[9];
        } else {
            this.skewMatrix1 = null;
            this.skewMatrix2 = null;
            this.skewMatrix3 = null;
            this.skewValues = null;
        }
        floatKeyframes = animatableTransform.endOpacity;
        this.skewAngle = floatKeyframes == null ? null : (ListKeyframeAnimation) floatKeyframes.createAnimation();
        opacityKeyframes = animatableTransform.opacity;
        if (opacityKeyframes != null) {
            this.opacity = opacityKeyframes.createAnimation();
        }
        floatKeyframes2 = animatableTransform.skew;
        if (floatKeyframes2 != null) {
            this.startOpacity = floatKeyframes2.createAnimation();
        } else {
            this.startOpacity = null;
        }
        floatKeyframes3 = animatableTransform.skewAngle;
        if (floatKeyframes3 != null) {
            this.endOpacity = floatKeyframes3.createAnimation();
        } else {
            this.endOpacity = null;
        }
    }

    /**
     * Registers every animation field with the layer in a fixed order, including null ones, since
     * no null check is done here.
     */
    public final void addAnimationsToLayer(AnimationSink baseLayer) {
        baseLayer.addAnimation(this.opacity);
        baseLayer.addAnimation(this.startOpacity);
        baseLayer.addAnimation(this.endOpacity);
        baseLayer.addAnimation(this.anchorPoint);
        baseLayer.addAnimation(this.position);
        baseLayer.addAnimation(this.scale);
        baseLayer.addAnimation(this.rotation);
        baseLayer.addAnimation(this.skew);
        baseLayer.addAnimation(this.skewAngle);
    }

    /**
     * Attaches the listener to each animation that exists at the time of the call.
     */
    public final void addUpdateListener(BaseKeyframeAnimation.AnimationListener listener) {
        BaseKeyframeAnimation<?, ?> baseKeyframeAnimation = this.opacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.startOpacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.endOpacity;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.anchorPoint;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.position;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.scale;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        baseKeyframeAnimation = this.rotation;
        if (baseKeyframeAnimation != null) {
            baseKeyframeAnimation.addUpdateListener(listener);
        }
        ListKeyframeAnimation listKeyframeAnimation = this.skew;
        if (listKeyframeAnimation != null) {
            listKeyframeAnimation.addUpdateListener(listener);
        }
        listKeyframeAnimation = this.skewAngle;
        if (listKeyframeAnimation != null) {
            listKeyframeAnimation.addUpdateListener(listener);
        }
    }

    /**
     * Returns true when the property was handled. For anchor point, position, scale, rotation and
     * opacity, a missing animation is replaced by a StaticKeyframeAnimation seeded with a neutral
     * value: origin point, default ScaleXY, 0 degrees or opacity 100. Otherwise the callback is
     * set on the existing animation. For start opacity, end opacity, skew and skew angle, the
     * callback is attached only to an existing animation. If that animation is null, control falls
     * through the later checks and the method returns false, as it does for any other property.
     */
    public final <T> boolean applyValueCallback(T property, PendingIntentResultCallback callback) {
        boolean result = true;
        BaseKeyframeAnimation staticKeyframeAnimation;
        if (property == TransformProperty.ANCHOR_POINT) {
            staticKeyframeAnimation = this.anchorPoint;
            if (staticKeyframeAnimation == null) {
                // The new instance replaces the field, so it is not registered with any layer or
                // listener that was given the old one earlier.
                this.anchorPoint = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                staticKeyframeAnimation.setValueCallback(callback);
            }
        } else if (property == TransformProperty.POSITION) {
            staticKeyframeAnimation = this.position;
            if (staticKeyframeAnimation == null) {
                this.position = new StaticKeyframeAnimation(callback, new PointF());
            } else {
                staticKeyframeAnimation.setValueCallback(callback);
            }
        } else if (property == TransformProperty.SCALE) {
            staticKeyframeAnimation = this.scale;
            if (staticKeyframeAnimation == null) {
                this.scale = new StaticKeyframeAnimation(callback, new ScaleXY());
            } else {
                staticKeyframeAnimation.setValueCallback(callback);
            }
        } else if (property == TransformProperty.ROTATION) {
            staticKeyframeAnimation = this.rotation;
            if (staticKeyframeAnimation == null) {
                this.rotation = new StaticKeyframeAnimation(callback, 0f);
            } else {
                staticKeyframeAnimation.setValueCallback(callback);
            }
        } else if (property == TransformProperty.OPACITY) {
            staticKeyframeAnimation = this.opacity;
            if (staticKeyframeAnimation == null) {
                this.opacity = new StaticKeyframeAnimation(callback, 100);
            } else {
                staticKeyframeAnimation.setValueCallback(callback);
            }
        } else {
            if (property == TransformProperty.START_OPACITY) {
                staticKeyframeAnimation = this.startOpacity;
                if (staticKeyframeAnimation != null) {
                    if (staticKeyframeAnimation == null) {
                        this.startOpacity = new StaticKeyframeAnimation(callback, 100);
                    } else {
                        staticKeyframeAnimation.setValueCallback(callback);
                    }
                    return result;
                }
            }
            if (property == TransformProperty.END_OPACITY) {
                staticKeyframeAnimation = this.endOpacity;
                if (staticKeyframeAnimation != null) {
                    if (staticKeyframeAnimation == null) {
                        this.endOpacity = new StaticKeyframeAnimation(callback, 100);
                    } else {
                        staticKeyframeAnimation.setValueCallback(callback);
                    }
                    return result;
                }
            }
            if (property == TransformProperty.SKEW) {
                ListKeyframeAnimation listKeyframeAnimation = this.skew;
                if (listKeyframeAnimation != null) {
                    if (listKeyframeAnimation == null) {
                        this.skew = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0f))));
                    }
                    this.skew.setValueCallback(callback);
                    return result;
                }
            }
            if (property != TransformProperty.SKEW_ANGLE) {
                return false;
            }
            ListKeyframeAnimation listKeyframeAnimation2 = this.skewAngle;
            if (listKeyframeAnimation2 == null) {
                return false;
            }
            if (listKeyframeAnimation2 == null) {
                this.skewAngle = new ListKeyframeAnimation(Collections.singletonList(new Keyframe(Float.valueOf(0f))));
            }
            this.skewAngle.setValueCallback(callback);
        }
        return result;
    }

    /**
     * Builds the transform with pre-operations, so points are mapped in reverse of code order:
     * first shifted by minus the anchor point, then scaled, skewed, rotated and finally translated
     * by position. Steps whose value is the identity (zero offset, zero angle, unit scale) are
     * skipped.
     */
    public final Matrix getMatrix() {
        float[] skewValues;
        this.matrix.reset();

        float pivot;
        float cos;
        float sin;
        float tanSkew;
        float pivot2 = 0f;
        if (this.position != null) {
            PointF position = this.position.getValue();
            if (!(position.x == pivot2 && position.y == pivot2)) {
                this.matrix.preTranslate(position.x, position.y);
            }
        }
        // The rotation animation must be either a StaticKeyframeAnimation or a
        // ListKeyframeAnimation, or the cast fails.
        if (this.rotation != null) {
            pivot = this.rotation instanceof StaticKeyframeAnimation ? this.rotation.getValue()
                    .floatValue() : ((ListKeyframeAnimation) this.rotation).getFloatValue();
            if (pivot != pivot2) {
                this.matrix.preRotate(pivot);
            }
        }
        if (this.skew != null) {
            // Without a skew angle, cos 0 and sin 1 are used, the same values the formula gives
            // for an angle of 0, since cos(90°) = 0 and sin(90°) = 1.
            if (this.skewAngle == null) {
                cos = 0f;
            } else {
                cos = (float) Math.cos(Math.toRadians((double) (-this.skewAngle.getFloatValue() + 90f)));
            }
            if (this.skewAngle == null) {
                sin = 1f;
            } else {
                sin = (float) Math.sin(Math.toRadians((double) (-this.skewAngle.getFloatValue() + 90f)));
            }
            tanSkew = (float) Math.tan(Math.toRadians((double) this.skew.getFloatValue()));
            // rotate by the skew angle, skew, then rotate back
            this.clearSkewValues();
            skewValues = this.skewValues;
            // The shared array is cleared before each fill so that the entries not written here
            // (translation and perspective) are zero, with entry 8 set to 1. Values follow
            // Matrix.setValues order: [0] and [1] are the first row, [3] and [4] the second.
            skewValues[0] = cos;
            skewValues[1] = sin;
            skewValues[3] = -sin;
            skewValues[4] = cos;
            skewValues[8] = 1f;
            this.skewMatrix1.setValues(skewValues);
            this.clearSkewValues();
            skewValues = this.skewValues;
            skewValues[0] = 1f;
            // Shear matrix: y gains tanSkew times x, and x is unchanged.
            skewValues[3] = tanSkew;
            skewValues[4] = 1f;
            skewValues[8] = 1f;
            this.skewMatrix2.setValues(skewValues);
            this.clearSkewValues();
            skewValues = this.skewValues;
            skewValues[0] = cos;
            skewValues[1] = -sin;
            skewValues[3] = sin;
            skewValues[4] = cos;
            skewValues[8] = 1f;
            this.skewMatrix3.setValues(skewValues);
            // The preConcat calls give skewMatrix3 × skewMatrix2 × skewMatrix1. A point is rotated
            // by the first matrix, sheared by tan(skew) of its x, then rotated back. With skew
            // angle 0 and skew 45°, (0,1) goes to (1,0), then (1,1), then (-1,1).
            this.skewMatrix2.preConcat(this.skewMatrix1);
            this.skewMatrix3.preConcat(this.skewMatrix2);
            this.matrix.preConcat(this.skewMatrix3);
        }
        if (this.scale != null) {
            ScaleXY scaleXY = this.scale.getValue();
            if (!(scaleXY.scaleX == 1f && scaleXY.scaleY == 1f)) {
                this.matrix.preScale(scaleXY.scaleX, scaleXY.scaleY);
            }
        }
        // Translating by the negated anchor makes the anchor the origin for the scale, skew and
        // rotation steps above.
        if (this.anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.getValue();
            if (!(anchorPoint.x == pivot2 && anchorPoint.y == pivot2)) {
                this.matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return this.matrix;
    }

    /**
     * Builds the transform for a repeater copy by applying each step amount times. Position is
     * multiplied by amount, scale is raised to the power amount, and rotation is multiplied by
     * amount and pivoted on the anchor point, or on the origin if there is none. For amount 2,
     * position (10,0) becomes (20,0) and scale 1.5 becomes 2.25; amount 0 gives the identity. Skew
     * is not applied, and the anchor is not subtracted as in getMatrix.
     */
    public final Matrix getMatrixForRepeater(float amount) {
        PointF anchorPoint = null;
        PointF position = this.position == null ? null : this.position.getValue();
        ScaleXY scale = this.scale == null ? null : this.scale.getValue();
        this.matrix.reset();
        if (position != null) {
            this.matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            this.matrix.preScale((float) Math.pow((double) scale.scaleX, (double) amount), (float) Math.pow((double) scale.scaleY, (double) amount));
        }
        if (this.rotation != null) {
            float rotation = this.rotation.getValue().floatValue();
            if (this.anchorPoint != null) {
                anchorPoint = this.anchorPoint.getValue();
            }
            this.matrix.preRotate(rotation * amount, anchorPoint == null ? 0f : anchorPoint.x, anchorPoint == null ? 0f : anchorPoint.y);
        }
        return this.matrix;
    }

    /**
     * Zeroes all nine entries; callable only when a skew animation exists, since skewValues is
     * null otherwise.
     */
    public final void clearSkewValues() {
        int i = 0;
        while (i < 9) {
            this.skewValues[i] = 0f;
            i++;
        }
    }
}
