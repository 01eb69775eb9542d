/*
 * Supplies a GIF decoder with bitmaps and work arrays from Glide's pools and takes them back when
 * the decoder releases them. The bitmap pool is required, while the array pool is optional.
 * Without the array pool, arrays are allocated fresh and released ones are dropped.
 */
package gifdrawable;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ByteArrayPoolAdapter implements GifDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public ByteArrayPoolAdapter(final BitmapPool bitmapPool, final ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public final byte[] obtainByteArray(final int n) {
        if (this.arrayPool == null) {
            return new byte[n];
        }
        // An array from the pool has a length of at least n and may be longer than n.
        return this.arrayPool.get(n, byte[].class);
    }

    @Override
    public final Bitmap obtain(final int width, final int height, final Bitmap.Config config) {
        // Frames may come back with old pixels; the decoder overwrites every pixel it uses.
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override
    public final void release(final Bitmap bitmap) {
        // Returning the frame to the pool lets later obtain calls reuse it.
        this.bitmapPool.put(bitmap);
    }

    @Override
    public final void release(final byte[] bytes) {
        // Without a pool the array is simply left to the garbage collector.
        if (this.arrayPool != null) {
            this.arrayPool.put(bytes);
        }
    }

    @Override
    public final int[] obtainIntArray(final int n) {
        if (this.arrayPool == null) {
            return new int[n];
        }
        return this.arrayPool.get(n, int[].class);
    }

    @Override
    public final void release(final int[] array) {
        if (this.arrayPool != null) {
            this.arrayPool.put(array);
        }
    }
}
