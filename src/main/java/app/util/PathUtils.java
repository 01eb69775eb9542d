/*
 * Static helpers for trimming a path, reading screen density, measuring a matrix's scale and
 * resizing bitmaps. trimPath reuses the same PathMeasure and scratch paths on every call, so their
 * contents from one call are overwritten by the next.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;

import app.trace.TraceLog;

import java.io.Closeable;

public final class PathUtils {
    /**
     * -1 marks an unread density; getDensity replaces it on first use.
     */
    public static float density = -1f;
    public static final PathMeasure pathMeasure = new PathMeasure();
    public static final Path dstPath = new Path();
    public static final Path tmpPath = new Path();
    public static final float[] matrixPts = new float[4];
    public static final float SQRT2 = (float) Math.sqrt(2);

    /**
     * Every return path ends the section begun on entry exactly once.
     */
    public static void trimPath(Path path, float startValue, float endValue, float offset) {
        TraceLog.beginSection("trimPath");
        pathMeasure.setPath(path, false);
        float length = pathMeasure.getLength();

        // Start 1 with end 0 returns without touching the path.
        if(startValue == 1f && endValue == 0f) {
            TraceLog.endSection();
            return;
        }

        // A path shorter than 1, or a span within 0.01 of one full length, is left whole; start 0
        // with end 1 keeps the full path.
        if (length < 1 || Math.abs(endValue - startValue - 1) < .01) {
            TraceLog.endSection();
            return;
        }

        // Trace: length 100, start 0.2, end 0.5, offset 0.6 gives 20 and 50, shifted to 80 and
        // 110; only the end passes the length, so no wrap-back happens and the segment 80 to 110
        // is built with 0 to 10 appended below.
        float start = length * startValue;
        float end = length * endValue;
        float newStart = Math.min(start, end);
        float newEnd = Math.max(start, end);
        float offsetValue = offset * length;
        newStart += offsetValue;
        newEnd += offsetValue;

        // If the trim path has rotated around the path, we need to shift it back.
        if (newStart >= length && newEnd >= length) {
            // floorMod works on ints, so fractions are dropped; 150.7 with length 100 becomes 50.
            newStart = PointMath.floorMod(newStart, length);
            newEnd = PointMath.floorMod(newEnd, length);
        }

        if (newStart < 0) {
            newStart = PointMath.floorMod(newStart, length);
        }
        if (newEnd < 0) {
            newEnd = PointMath.floorMod(newEnd, length);
        }

        // If the start and end freakin' meet at the same place, then we got nothin'
        if (newStart == newEnd) {
            path.reset();
            TraceLog.endSection();
            return;
        }

        // A start that lands at or after the end is moved one length back, making the span cross
        // the path's start point; the else-if branch below then appends the tail.
        if (newStart >= newEnd) {
            newStart -= length;
        }

        dstPath.reset();
        pathMeasure.getSegment(newStart, newEnd, dstPath, true);

        // When the end passes the length, the part past it is taken again from the path's
        // beginning and added to the segment.
        if (newEnd > length) {
            tmpPath.reset();
            pathMeasure.getSegment(0, newEnd % length, tmpPath, true);
            dstPath.addPath(tmpPath);
        } else if (newStart < 0) {
            tmpPath.reset();
            pathMeasure.getSegment(newStart + length, length, tmpPath, true);
            dstPath.addPath(tmpPath);
        }
        // The result is built in dstPath and copied into the caller's path only at the end.
        path.set(dstPath);
        TraceLog.endSection();

    }

    @SuppressWarnings("CatchMayIgnoreException")
    public static void closeQuietly(Closeable closeable) {
        try {
            if(closeable != null){
                closeable.close();
            }
        } catch (RuntimeException rethrown) {
            throw rethrown;
        } catch (Exception ignored) {
        }
    }

    public static float getDensity() {
        if (density == -1f) {
            // Read from the system Resources once and cached, so later calls return that first
            // value.
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    public static float getMatrixScale(Matrix matrix) {
        // The vector from (0,0) to (√2,√2) has length 2, so half its mapped length is 1 for the
        // identity matrix, 2 for a uniform scale of 2, and unchanged under rotation; scales sx and
        // sy give sqrt((sx²+sy²)/2).
        matrixPts[0] = matrixPts[1] = 0;
        matrixPts[2] = SQRT2;
        matrixPts[3] = SQRT2;
        matrix.mapPoints(matrixPts);

        return (float) Math.hypot(matrixPts[2] - matrixPts[0], matrixPts[3] - matrixPts[1]) / 2;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // Equal sizes return the same bitmap; otherwise the input is recycled after scaling, so
        // callers must use only the returned bitmap.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        bitmap.getWidth();
        bitmap.getHeight();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return scaledBitmap;
    }
}
