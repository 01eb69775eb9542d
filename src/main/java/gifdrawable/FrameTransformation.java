/*
 * Applies a bitmap transformation to an animated GIF by running it on the first frame and then
 * giving both the transformation and the transformed frame to the drawable. Equality, hashing and
 * the disk cache key all delegate to the wrapped transformation, so two wrappers around equal
 * transformations produce the same cache keys.
 */
package gifdrawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;
import java.util.Objects;

public final class FrameTransformation implements Transformation<GifDrawable> {
    public final Transformation<Bitmap> frameTransformation;

    public FrameTransformation(final Transformation<Bitmap> transformation) {
        // A null transformation fails here, at construction, rather than later in transform.
        this.frameTransformation = Objects.<Transformation<Bitmap>>requireNonNull(transformation, "Argument must not be null");
    }

    @Override
    public final Resource<GifDrawable> transform(final Context context, final Resource<GifDrawable> resource, final int n, final int n2) {
        final GifDrawable gifDrawable = resource.get();
        final BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        final Bitmap firstFrame = gifDrawable.getFirstFrame();
        final BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        final Resource<Bitmap> transformed = this.frameTransformation.transform(context, bitmapResource, n, n2);
        // When the transformation returns a new resource, the wrapper around the untouched first
        // frame is recycled. If the transformation returned that same wrapper, recycling it would
        // free the frame that is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        final Bitmap transformedFrame = transformed.get();
        gifDrawable.setFrameTransformation(this.frameTransformation, transformedFrame);
        // The same resource comes back; only the drawable's state changes.
        return resource;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof FrameTransformation) {
            final FrameTransformation other = (FrameTransformation) o;
            return this.frameTransformation.equals(other.frameTransformation);
        }
        return false;
    }

    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        this.frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final int hashCode() {
        return this.frameTransformation.hashCode();
    }
}
