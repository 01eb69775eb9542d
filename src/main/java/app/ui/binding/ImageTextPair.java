package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain holder pairing an image with its text view.
 */
public final class ImageTextPair {
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextPair(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
