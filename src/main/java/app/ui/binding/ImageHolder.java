/*
 * Wraps one ImageView in a final field for direct access.
 */
package app.ui.binding;

import android.widget.ImageView;

public final class ImageHolder {
    public final ImageView icon;

    public ImageHolder(ImageView icon) {
        this.icon = icon;
    }
}
