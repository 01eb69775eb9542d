package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

/**
 * Holds Integer keyframes like IntegerKeyframes, but animates them with e3.e_2.
 */
public final class OpacityKeyframes extends BaseKeyframes {
    public OpacityKeyframes(List<o3.a_2<Integer>> keyframe) {
        super(keyframe, 1);
    }

    @Override
    public final e3.a_2<Integer, Integer> createAnimation() {
        return new e3.e_2((List) keyframes);
    }
}
