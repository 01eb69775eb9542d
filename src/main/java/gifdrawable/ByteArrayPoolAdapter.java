package gifdrawable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Supplies byte buffers to the GIF decoder, reusing pooled arrays when a pool is given.
 */
public final class ByteArrayPoolAdapter implements GifDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public ByteArrayPoolAdapter(final BitmapPool bitmapPool, final ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public final byte[] obtainByteArray(final int n) {
        // Without a pool, every call allocates a fresh array of n bytes.
        if (this.arrayPool == null) {
            return new byte[n];
        }
        return this.arrayPool.get(n, byte[].class);
    }
}
