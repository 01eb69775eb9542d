/*
 * Keeps four views of a video header layout in final fields set once by the constructor, and
 * exposes primaryButton a second time as btnHaveAccount, so the two fields always refer to the
 * same button. The root view passed to the constructor is not stored.
 */
package app.ui.binding;

import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VideoHeaderViews {

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final TextureView videoView;

    @NonNull
    public final AppCompatImageView closeIcon;

    /** The "I have an account" button: the same view as primaryButton. */
    @NonNull
    public final AppCompatButton btnHaveAccount;

    public VideoHeaderViews(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull TextureView videoView, @NonNull AppCompatImageView closeIcon) {
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.videoView = videoView;
        this.closeIcon = closeIcon;
        // Set from the argument rather than the field, but to the same object, so a state change
        // made through either name is seen through the other.
        this.btnHaveAccount = primaryButton;
    }

}
