package app.animation3;

import java.util.List;

import b1.BaseKeyframes;

public final class TextKeyframes extends BaseKeyframes {
    public TextKeyframes(List<o3.a_2<g3.b_2>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2 createAnimation() {
        // Returns a raw e3.a_2, so callers get no type parameters.
        return new e3.n_2((List) keyframes);
    }
}
