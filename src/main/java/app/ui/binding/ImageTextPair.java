/*
 * Holds the message bar's icon view and text view, looked up once by id under a given root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tgtg.R;

public final class ImageTextPair {
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextPair(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Binds the message bar layout (message_bar_view): its icon and text.
     */
    public static ImageTextPair bind(View rootView) {
        // findViewById returns null for an id that isn't found, so either field may be null when
        // the root lacks that view.
        return new ImageTextPair((ImageView) rootView.findViewById(R.id.messageBarIcon), (TextView) rootView.findViewById(R.id.messageBarText));
    }
}
