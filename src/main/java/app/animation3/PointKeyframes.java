package app.animation3;

import android.graphics.PointF;

import java.util.List;

import b1.BaseKeyframes;

public final class PointKeyframes extends BaseKeyframes {
    public PointKeyframes(List<o3.a_2<PointF>> keyframes) {
        super(keyframes, 1);
    }

    @Override
    public final e3.a_2<PointF, PointF> createAnimation() {
        // Uses e3.j_2, the same class GeofenceRemover picks when its first keyframe's c() is true.
        return new e3.j_2((List) keyframes);
    }
}
