package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

public final class FloatKeyframes extends BaseKeyframes {
    public FloatKeyframes(List<o3.a_2<Float>> keyframes) {
        super(keyframes, 1);
    }

    /**
     * The no-argument form starts from a single 0.0F value instead of a keyframe list.
     */
    public FloatKeyframes() {
        super(Float.valueOf(0.0F));
    }

    @Override
    public final e3.a_2<Float, Float> createAnimation() {
        return new e3.c_2((List) keyframes);
    }
}
