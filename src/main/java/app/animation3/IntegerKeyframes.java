package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

public final class IntegerKeyframes extends BaseKeyframes {
    public IntegerKeyframes(List<o3.a_2<Integer>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2<Integer, Integer> createAnimation() {
        // The raw List cast hands the typed keyframes to e3.b_2 without an element check.
        return new e3.b_2((List) keyframes);
    }
}
