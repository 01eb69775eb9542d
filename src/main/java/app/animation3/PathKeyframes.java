package app.animation3;

import android.graphics.Path;

import java.util.List;

import b1.BaseKeyframes;

public final class PathKeyframes extends BaseKeyframes {
    public PathKeyframes(List<o3.a_2<i3.k_2>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2<i3.k_2, Path> createAnimation() {
        // Keyframe values are i3.k_2, but the animation outputs an android Path.
        return new e3.l_2((List) keyframes);
    }
}
