/*
 * ShapeData keyframes that Lottie's ShapeKeyframeAnimation turns into an Android Path; the
 * animation's value type differs from the keyframe type, so consumers read a Path while the
 * keyframes store shape data.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.content.ShapeData;

import android.graphics.Path;

import java.util.List;

import b1.BaseKeyframes;

public final class PathKeyframes extends BaseKeyframes {
    public PathKeyframes(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation<ShapeData, Path> createAnimation() {
        return new ShapeKeyframeAnimation((List) keyframes);
    }
}
