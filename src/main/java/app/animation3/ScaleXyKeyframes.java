package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

public final class ScaleXyKeyframes extends BaseKeyframes {

    public ScaleXyKeyframes(List<o3.a_2<i3.c_2>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2<i3.c_2, i3.c_2> createAnimation() {
        // The raw List cast passes the i3.c_2 keyframes to e3.d_2 unchecked.
        return new e3.d_2((List) keyframes);
    }
}
