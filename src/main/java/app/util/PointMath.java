/*
 * Small static helpers for integer floor modulus, clamping, vector addition and resolving Lottie
 * key paths.
 */
package app.util;

import android.graphics.PointF;

import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.KeyPath;

import java.util.List;

public final class PointMath {
    public static PointF tmpPoint = new PointF();

    /**
     * Both values are truncated to int, and the result takes b's sign: -30.5 mod 100 gives -30
     * minus 100 times -1, so 70; a b below 1 truncates to 0 and throws ArithmeticException.
     */
    public static int floorMod(float a, float b) {
        int iA = (int) a;
        int iB = (int) b;

        return iA - (iB * (iA / iB - (((iA ^ iB) >= 0) || (iA % iB == 0) ? 0 : 1)));
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampColor(int color) {
        return Math.max(0, Math.min(255, color));
    }

    public static void addIfMatched(KeyPath child, int level, List<KeyPath> list, KeyPath parent, KeyPathElementContent content) {
        // The resolved key path is added only when the child fully resolves to the content's name
        // at this level.
        if (child.fullyResolvesTo(content.getName(), level)) {
            list.add(parent.addKey(content.getName()).resolve(content));
        }
    }

    public static PointF add(PointF a, PointF b) {
        return new PointF(a.x + b.x,  a.y + b.y);
    }
}
