package app.hilt.base;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import app.ui.binding.VideoHeaderViews;
import kotlin.jvm.internal.Intrinsics;

/**
 * Scales the header video view to crop-fill once the video size is known, then starts playback.
 * As the texture view's listener it hands the view's surface to the fragment's player.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener, TextureView.SurfaceTextureListener {
    public final LandingFragment fragment;

    public VideoPreparedListener(LandingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A player set up by the fragment renders into the video view and starts once prepared.
        MediaPlayer player = fragment.getMediaPlayer();
        if (player != null) {
            player.setSurface(new Surface(surface));
            player.setOnPreparedListener(this);
        }
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        fragment.releaseMediaPlayer();
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        float videoWidth = mediaPlayer.getVideoWidth();
        float videoHeight = mediaPlayer.getVideoHeight();
        // Video aspect ratio; e.g. 1920x1080 gives about 1.78. A zero height yields Infinity or
        // NaN.
        float videoWidth2 = videoWidth / videoHeight;
        VideoHeaderViews videoHeaderViews = fragment.getBinding();
        Intrinsics.checkNotNull(videoHeaderViews);
        float width = videoHeaderViews.videoView.getWidth();
        VideoHeaderViews videoHeaderViews1 = fragment.getBinding();
        Intrinsics.checkNotNull(videoHeaderViews1);
        // Scale the view so the video fills it without distortion.
        float heightRatio = videoWidth2 / (width / videoHeaderViews1.videoView.getHeight());
        // Wider video than view scales X by the ratio; taller video scales Y by its inverse, so
        // one side always overflows.
        if (heightRatio >= 1.0f) {
            VideoHeaderViews videoHeaderViews2 = fragment.getBinding();
            Intrinsics.checkNotNull(videoHeaderViews2);
            videoHeaderViews2.videoView.setScaleX(heightRatio);
        } else {
            VideoHeaderViews videoHeaderViews2 = fragment.getBinding();
            Intrinsics.checkNotNull(videoHeaderViews2);
            videoHeaderViews2.videoView.setScaleY(1 / heightRatio);
        }
        // Playback starts only after scaling, so the first frame is already sized.
        mediaPlayer.start();
    }
}
