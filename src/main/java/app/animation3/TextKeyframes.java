/*
 * DocumentData keyframes for text, animated by Lottie's TextKeyframeAnimation. createAnimation is
 * declared with a raw return type, so callers get no compile-time value type.
 */
package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TextKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import b1.BaseKeyframes;

public final class TextKeyframes extends BaseKeyframes {
    public TextKeyframes(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final BaseKeyframeAnimation createAnimation() {
        return new TextKeyframeAnimation((List) keyframes);
    }
}
