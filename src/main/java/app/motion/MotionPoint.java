/*
 * Holds one keyframe position of a view on a motion path: its bounds, its progress through the
 * transition and its easing. The five-argument constructor derives the bounds from a keyframe and
 * the start and end points. It picks path-relative, screen-relative or cartesian placement by the
 * keyframe's position type. loadFromConstraint instead fills easing, ids and custom attributes
 * from a constraint set. Points sort by mZIndex, which every branch of the keyframe constructor
 * sets to the progress, so sorting orders them along the transition. setupRelative rewrites mX and
 * mY into a radius and an angle around a MotionController, and getPoint then reads them that way.
 */
package app.motion;

import androidx.appcompat.widget.o0_2;
import androidx.constraintlayout.widget.b_2;

import app.constraints.CustomAttribute;
import app.easing.Easing;
import app.support.EnumSupport;

import java.util.LinkedHashMap;

public final class MotionPoint implements Comparable {
    /**
     * Fraction of the transition, set to the keyframe's framePosition divided by 100, so a frame
     * position of 25 gives 0.25.
     */
    public float mProgress;
    public float mWidth;
    public float mHeight;
    public float mX;
    public float mY;
    /**
     * Sort key for compareTo; the keyframe constructor copies mProgress into it.
     */
    public float mZIndex;
    public Easing mEasingCurve;
    public int mAnimationType = 0;
    public static String[] ATTRIBUTE_NAMES;
    /**
     * NaN means unset; loadFromConstraint overwrites it.
     */
    public float mPivotX = Float.NaN;
    public int mPivotTarget = -1;
    /**
     * -1 means no id; the keyframe constructor takes its first branch only when the start point's
     * id differs from -1.
     */
    public int mId = -1;
    /**
     * NaN makes setupRelative derive the angle from the offset between the two centers; any other
     * value is taken as degrees and used instead.
     */
    public float mPathRotate = Float.NaN;
    /**
     * Set by setupRelative; while it is non-null, getPoint reads mX and mY as radius and angle
     * around this controller's position.
     */
    public MotionController mMotionController = null;
    /**
     * Custom attributes copied by loadFromConstraint, keyed by name and kept in insertion order.
     */
    public LinkedHashMap<String, CustomAttribute> mCustomVariables = new LinkedHashMap<>();
    /**
     * The else branch of the keyframe constructor stores 1, 2 or 0 here to match the placement it
     * used.
     */
    public int mPositionType = 0;
    public double[] mValuesBuffer = new double[18];
    public double[] mDeltaBuffer = new double[18];
    
    public MotionPoint() {
    }
    
    /**
     * Builds an in-between point from the keyframe's percentages. A NaN percentage falls back to
     * the progress, or to 0 for the perpendicular and cross offsets. Width and height grow from
     * the start size by the size delta times that fraction. viewWidth and viewHeight are read only
     * for screen-relative placement when start has no id.
     */
    public MotionPoint(int viewWidth, int viewHeight, final KeyFrame keyFrame, final MotionPoint start, final MotionPoint end) {
        if (start.mId != -1) {
            this.mProgress = keyFrame.framePosition / 100.0f;
            this.mAnimationType = keyFrame.animationType;
            this.mPositionType = keyFrame.positionType;
            final float percentWidth = keyFrame.percentWidth;
            float scaleWidth = percentWidth;
            if (Float.isNaN(percentWidth)) {
                scaleWidth = this.mProgress;
            }
            final float percentHeight = keyFrame.percentHeight;
            float scaleHeight = percentHeight;
            if (Float.isNaN(percentHeight)) {
                scaleHeight = this.mProgress;
            }
            final float endWidth = end.mWidth;
            final float startWidth = start.mWidth;
            final float endHeight = end.mHeight;
            final float startHeight = start.mHeight;
            this.mZIndex = this.mProgress;
            // Example: start width 100, end width 200, no percentWidth and framePosition 25 give a
            // scale of 0.25 and (int)(100 * 0.25 + 100) = 125; the int cast truncates toward zero.
            this.mWidth = (int)((endWidth - startWidth) * scaleWidth + startWidth);
            this.mHeight = (int)((endHeight - startHeight) * scaleHeight + startHeight);
            if (keyFrame.positionType == 2) {
                final float percentX = keyFrame.percentX;
                float x;
                if (Float.isNaN(percentX)) {
                    x = o0_2.c(end.mX, start.mX, this.mProgress, start.mX);
                }
                else {
                    // A given percentX is scaled by the smaller of the two size fractions, while a
                    // given percentY is used as is.
                    x = percentX * Math.min(scaleHeight, scaleWidth);
                }
                this.mX = x;
                final float percentY = keyFrame.percentY;
                float y;
                if (Float.isNaN(percentY)) {
                    y = o0_2.c(end.mY, start.mY, this.mProgress, start.mY);
                }
                else {
                    y = percentY;
                }
                this.mY = y;
            }
            else {
                // Outside position type 2, percentX and percentY replace mProgress as the fraction
                // passed to o0_2.c for their own axis.
                float fractionX = keyFrame.percentX;
                if (Float.isNaN(fractionX)) {
                    fractionX = this.mProgress;
                }
                this.mX = o0_2.c(end.mX, start.mX, fractionX, start.mX);
                float fractionY = keyFrame.percentY;
                if (Float.isNaN(fractionY)) {
                    fractionY = this.mProgress;
                }
                this.mY = o0_2.c(end.mY, start.mY, fractionY, start.mY);
            }
            this.mId = start.mId;
            this.mEasingCurve = Easing.fromString(keyFrame.transitionEasing);
            this.mPivotTarget = keyFrame.pivotTarget;
        }
        else {
            final int positionType = keyFrame.positionType;
            // Path-relative placement: percentX (default progress) moves the point along the line
            // between the start and end centers, and percentY shifts it sideways by that fraction
            // of the same line.
            if (positionType == 1) {
                this.mProgress = keyFrame.framePosition / 100.0f;
                this.mAnimationType = keyFrame.animationType;
                float scaleWidth = keyFrame.percentWidth;
                if (Float.isNaN(scaleWidth)) {
                    scaleWidth = this.mProgress;
                }
                float scaleHeight = keyFrame.percentHeight;
                if (Float.isNaN(scaleHeight)) {
                    scaleHeight = this.mProgress;
                }
                final float deltaWidth = end.mWidth - start.mWidth;
                final float deltaHeight = end.mHeight - start.mHeight;
                this.mZIndex = this.mProgress;
                float fraction = this.mProgress;
                if (!Float.isNaN(keyFrame.percentX)) {
                    fraction = keyFrame.percentX;
                }
                final float startX = start.mX;
                final float startWidth = start.mWidth;
                final float startY = start.mY;
                final float startHeight = start.mHeight;
                final float endCenterX = end.mWidth / 2.0f + end.mX;
                final float endCenterY = end.mHeight / 2.0f + end.mY;
                // dx and dy form the vector from the start center to the end center.
                final float dx = endCenterX - (startWidth / 2.0f + startX);
                final float dy = endCenterY - (startHeight / 2.0f + startY);
                final float offsetX = dx * fraction;
                final float growWidth = deltaWidth * scaleWidth;
                final float halfGrowWidth = growWidth / 2.0f;
                // Subtracting half the size growth keeps the rectangle centered on the path while
                // it grows.
                this.mX = (int)(startX + offsetX - halfGrowWidth);
                final float offsetY = fraction * dy;
                final float growHeight = deltaHeight * scaleHeight;
                final float halfGrowHeight = growHeight / 2.0f;
                this.mY = (int)(startY + offsetY - halfGrowHeight);
                this.mWidth = (int)(startWidth + growWidth);
                this.mHeight = (int)(startHeight + growHeight);
                float perpendicular;
                if (Float.isNaN(keyFrame.percentY)) {
                    perpendicular = 0.0f;
                }
                else {
                    perpendicular = keyFrame.percentY;
                }
                // offset perpendicular to the path between the two centers
                final float shiftX = -dy * perpendicular;
                final float shiftY = dx * perpendicular;
                this.mPositionType = 1;
                // The int-cast base repeats the position above and the shift is added after the
                // cast, so mX and mY may be fractional. Example: start (0,0,100,100), end
                // (200,0,100,100), framePosition 50 and percentY 0.1 give dx 200, dy 0 and no
                // growth. The base is then (100, 0), the shift is (0, 20) and the point lands at
                // (100, 20).
                final float baseX = (int)(start.mX + offsetX - halfGrowWidth);
                final float baseY = (int)(start.mY + offsetY - halfGrowHeight);
                this.mX = baseX + shiftX;
                this.mY = baseY + shiftY;
                this.mId = this.mId;
                this.mEasingCurve = Easing.fromString(keyFrame.transitionEasing);
                this.mPivotTarget = keyFrame.pivotTarget;
            }
            else if (positionType == 2) {
                this.mProgress = keyFrame.framePosition / 100.0f;
                this.mAnimationType = keyFrame.animationType;
                float scaleWidth = keyFrame.percentWidth;
                if (Float.isNaN(scaleWidth)) {
                    scaleWidth = this.mProgress;
                }
                float scaleHeight = keyFrame.percentHeight;
                if (Float.isNaN(scaleHeight)) {
                    scaleHeight = this.mProgress;
                }
                final float endWidth = end.mWidth;
                final float startWidth = start.mWidth;
                final float endHeight = end.mHeight;
                final float startHeight = start.mHeight;
                this.mZIndex = this.mProgress;
                final float startX = start.mX;
                final float startY = start.mY;
                final float endCenterX = endWidth / 2.0f + end.mX;
                final float endCenterY = endHeight / 2.0f + end.mY;
                final float growWidth = (endWidth - startWidth) * scaleWidth;
                this.mX = (int)((endCenterX - (startWidth / 2.0f + startX)) * this.mProgress + startX - growWidth / 2.0f);
                final float growHeight = (endHeight - startHeight) * scaleHeight;
                this.mY = (int)((endCenterY - (startHeight / 2.0f + startY)) * this.mProgress + startY - growHeight / 2.0f);
                this.mWidth = (int)(startWidth + growWidth);
                this.mHeight = (int)(startHeight + growHeight);
                this.mPositionType = 2;
                if (!Float.isNaN(keyFrame.percentX)) {
                    // Example: viewWidth 1080 and mWidth 120 leave 960, so percentX 0.5 gives mX
                    // 480; percentX 0 pins the left edge and 1 the right edge.
                    final int freeWidth = (int)(viewWidth - this.mWidth);
                    this.mX = (int)(keyFrame.percentX * freeWidth);
                }
                if (!Float.isNaN(keyFrame.percentY)) {
                    final int freeHeight = (int)(viewHeight - this.mHeight);
                    this.mY = (int)(keyFrame.percentY * freeHeight);
                }
                this.mId = this.mId;
                this.mEasingCurve = Easing.fromString(keyFrame.transitionEasing);
                this.mPivotTarget = keyFrame.pivotTarget;
            }
            else {
                this.mProgress = keyFrame.framePosition / 100.0f;
                this.mAnimationType = keyFrame.animationType;
                float scaleWidth = keyFrame.percentWidth;
                if (Float.isNaN(scaleWidth)) {
                    scaleWidth = this.mProgress;
                }
                float scaleHeight = keyFrame.percentHeight;
                if (Float.isNaN(scaleHeight)) {
                    scaleHeight = this.mProgress;
                }
                final float endWidth = end.mWidth;
                final float startWidth = start.mWidth;
                final float endHeight = end.mHeight;
                final float startHeight = start.mHeight;
                this.mZIndex = this.mProgress;
                final float startX = start.mX;
                final float startY = start.mY;
                final float endCenterX = endWidth / 2.0f + end.mX;
                final float endCenterY = endHeight / 2.0f + end.mY;
                final float dx = endCenterX - (startWidth / 2.0f + startX);
                final float dy = endCenterY - (startHeight / 2.0f + startY);
                final float growWidth = (endWidth - startWidth) * scaleWidth;
                final float halfGrowWidth = growWidth / 2.0f;
                this.mX = (int)(dx * this.mProgress + startX - halfGrowWidth);
                final float growHeight = (endHeight - startHeight) * scaleHeight;
                final float halfGrowHeight = growHeight / 2.0f;
                this.mY = (int)(dy * this.mProgress + startY - halfGrowHeight);
                this.mWidth = (int)(startWidth + growWidth);
                this.mHeight = (int)(startHeight + growHeight);
                final float fractionX = Float.isNaN(keyFrame.percentX) ? this.mProgress : keyFrame.percentX;
                final float crossY = Float.isNaN(keyFrame.crossPercentY) ? 0.0f : keyFrame.crossPercentY;
                final float fractionY = !Float.isNaN(keyFrame.percentY) ? keyFrame.percentY : this.mProgress;
                final float crossX = Float.isNaN(keyFrame.crossPercentX) ? 0.0f : keyFrame.crossPercentX;
                this.mPositionType = 0;
                // This replaces the progress-only position above. Each axis moves by its own
                // fraction of its own delta plus a cross fraction of the other delta. With dx 200,
                // dy 100, percentX 0.5 and crossPercentX 0.1, x moves by 0.1 * 100 + 0.5 * 200 =
                // 110 before the half-growth shift.
                this.mX = (int)(crossX * dy + (fractionX * dx + start.mX) - halfGrowWidth);
                this.mY = (int)(dy * fractionY + (dx * crossY + start.mY) - halfGrowHeight);
                this.mEasingCurve = Easing.fromString(keyFrame.transitionEasing);
                this.mPivotTarget = keyFrame.pivotTarget;
            }
        }
    }
    
    /**
     * Fills mEasingCurve, mPivotTarget, mId, mPivotX, mAnimationType and mPathRotate from the
     * constraint's nested records, then copies its custom attributes.
     */
    public final void loadFromConstraint(final b_2.a_2 constraint) {
        this.mEasingCurve = Easing.fromString(constraint.d.d);
        final b_2.c_2 motion = constraint.d;
        this.mPivotTarget = motion.e;
        this.mId = motion.b;
        this.mPivotX = motion.h;
        this.mAnimationType = motion.f;
        final float propertyValue = constraint.c.e;
        this.mPathRotate = constraint.e.C;
        // Null attributes are skipped; across repeated calls, a key already in the map keeps its
        // place but takes the new attribute.
        for (final String key : constraint.g.keySet()) {
            final CustomAttribute attribute = constraint.g.get(key);
            if (attribute != null) {
                final int type = EnumSupport.ordinal(attribute.type);
                // attributes of types 4, 5 and 7 are skipped
                if (type != 4 && type != 5 && type != 7) {
                    this.mCustomVariables.put(key, attribute);
                }
            }
        }
    }
    
    /**
     * Two NaNs count as equal and one NaN as different; two numbers differ only when they are more
     * than 1e-6 apart, so 1.0 and 1.0000005 count as equal.
     */
    public final boolean isDifferent(final float first, final float second) {
        if (!Float.isNaN(first) && !Float.isNaN(second)) {
            return Math.abs(first - second) > 1.0E-6f;
        }
        return Float.isNaN(first) != Float.isNaN(second);
    }
    
    /**
     * Writes the center of this point's rectangle at progress into out[offset] and out[offset +
     * 1]. values pairs with indices by position and needs at least indices.length entries. Indices
     * other than 1 to 4 are ignored, and a later entry for the same index wins.
     */
    public final void getPoint(final double progress, final int[] indices, final double[] values, final float[] out, final int offset) {
        float x = this.mX;
        float y = this.mY;
        float width = this.mWidth;
        float height = this.mHeight;
        for (int i = 0; i < indices.length; ++i) {
            final float value = (float)values[i];
            final int index = indices[i];
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index == 4) {
                            height = value;
                        }
                    }
                    else {
                        width = value;
                    }
                }
                else {
                    y = value;
                }
            }
            else {
                x = value;
            }
        }
        final MotionController motionController = this.mMotionController;
        // Example: controller position (100, 100), radius 50 and angle pi/2 give sin 1 and cos 0,
        // so the center lands at (150, 100); angle 0 would put it 50 above instead.
        if (motionController != null) {
            final float[] position = new float[2];
            motionController.getPosition(progress, position, new float[2]);
            // x and y hold radius and angle relative to the controller's position
            final double radius = x;
            final double angle = y;
            x = (float)(position[0] + radius * Math.sin(angle) - width / 2.0f);
            y = (float)(position[1] - radius * Math.cos(angle) - height / 2.0f);
        }
        out[offset] = x + width / 2.0f + 0.0f;
        out[offset + 1] = y + height / 2.0f + 0.0f;
    }
    
    @Override
    public final int compareTo(final Object other) {
        // Throws ClassCastException when other is not a MotionPoint.
        final MotionPoint motionPoint = (MotionPoint)other;
        return Float.compare(this.mZIndex, motionPoint.mZIndex);
    }
    
    public final void setBounds(final float x, final float y, final float width, final float height) {
        this.mX = x;
        this.mY = y;
        this.mWidth = width;
        this.mHeight = height;
    }
    
    /**
     * Unlike getPoint, the rectangle starts from zeros rather than the stored bounds, so any of x,
     * y, width or height absent from indices counts as 0.
     */
    public final void getCenter(final float fractionX, final float fractionY, final float[] out, final int[] indices, final double[] values, final double[] velocities) {
        float x = 0.0f;
        float width = 0.0f;
        float y = 0.0f;
        float height = 0.0f;
        for (int i = 0; i < indices.length; ++i) {
            final float value = (float)values[i];
            final double velocity = velocities[i];
            final int index = indices[i];
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index == 4) {
                            height = value;
                        }
                    }
                    else {
                        width = value;
                    }
                }
                else {
                    y = value;
                }
            }
            else {
                x = value;
            }
        }
        // With the zero factors, left equals x and top equals y, so out[0] works out to x + width
        // * fractionX: x 10, width 100 and fractionX 0.5 give 60.
        final float left = x - 0.0f * width / 2.0f;
        final float top = y - 0.0f * height / 2.0f;
        out[0] = (width * 1.0f + left) * fractionX + (1.0f - fractionX) * left + 0.0f;
        out[1] = (height * 1.0f + top) * fractionY + (1.0f - fractionY) * top + 0.0f;
    }
    
    /**
     * Call after the bounds are set. mX becomes the distance from the other point's center to this
     * one, and mY an angle; getPoint later reads both as polar coordinates around
     * mMotionController.
     */
    public final void setupRelative(final MotionController mMotionController, final MotionPoint motionPoint) {
        final double dx = this.mWidth / 2.0f + this.mX - motionPoint.mX - motionPoint.mWidth / 2.0f;
        final double dy = this.mHeight / 2.0f + this.mY - motionPoint.mY - motionPoint.mHeight / 2.0f;
        this.mMotionController = mMotionController;
        this.mX = (float)Math.hypot(dy, dx);
        if (Float.isNaN(this.mPathRotate)) {
            // Adding pi/2 makes angle 0 point up: a center 50 to the right (dx 50, dy 0) gives
            // radius 50 and angle pi/2, which getPoint turns back into +50 on x.
            this.mY = (float)(Math.atan2(dy, dx) + 1.5707963267948966);
        }
        else {
            // A set mPathRotate is taken in degrees and overrides the derived angle, while the
            // radius is kept.
            this.mY = (float)Math.toRadians(this.mPathRotate);
        }
    }
    
    static {
        // Ordered like the override indices in getPoint and getCenter: 1 is x, 2 is y, 3 is width
        // and 4 is height; 0 and 5 have no case there.
        MotionPoint.ATTRIBUTE_NAMES = new String[] { "position", "x", "y", "width", "height", "pathRotate" };
    }
}
