/*
 * Wraps a GIF drawable as a Glide resource. It reports the drawable's memory cost, prepares the
 * first frame for drawing, and on recycle stops the animation and tears down the frame loader.
 */
package gifdrawable;

import com.bumptech.glide.load.resource.drawable.DrawableResource;

public final class GifDrawableState extends DrawableResource<GifDrawable> {

    public GifDrawableState(final GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public final void initialize() {
        this.drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public final int getSize() {
        // The size adds the decoder's byte size to the first frame's size, for example 40000 +
        // 10000 = 50000 bytes.
        return this.drawable.state.frameLoader.gifDecoder.getByteSize() + this.drawable.state.frameLoader.firstFrameSize;
    }

    @Override
    public final void recycle() {
        this.drawable.stop();
        this.drawable.isRecycled = true;
        GifFrameLoader frameLoader = this.drawable.state.frameLoader;
        frameLoader.callbacks.clear();
        if (frameLoader.firstFrame != null) {
            // The first frame goes back to the pool and its reference is cleared, so a second
            // recycle skips this step.
            frameLoader.bitmapPool.put(frameLoader.firstFrame);
            frameLoader.firstFrame = null;
        }
        frameLoader.isRunning = false;
        if (frameLoader.current != null) {
            frameLoader.requestManager.clear(frameLoader.current);
            frameLoader.current = null;
        }
        if (frameLoader.next != null) {
            frameLoader.requestManager.clear(frameLoader.next);
            frameLoader.next = null;
        }
        if (frameLoader.pendingTarget != null) {
            frameLoader.requestManager.clear(frameLoader.pendingTarget);
            frameLoader.pendingTarget = null;
        }
        // The decoder is cleared last, after each target that holds its frames has been released.
        frameLoader.gifDecoder.clear();
        frameLoader.isCleared = true;
    }
}
