package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

public final class VectorKeyframes extends BaseKeyframes {
    public VectorKeyframes(List<o3.a_2<o3.d_2>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2<o3.d_2, o3.d_2> createAnimation() {
        // The raw List cast passes the o3.d_2 keyframes to e3.k_2 unchecked.
        return new e3.k_2((List) keyframes);
    }
}
