/*
 * Abstract binding base for a layout with an icon and a message text, observing no local fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.tgtg.R;

public abstract class IconMessageBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView messageText;

    public IconMessageBinding(Object root, View rootView, ImageView iconImage, TextView messageText) {
        super(root, rootView, 0);
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    public static final int DEFAULT_FLAG = 0;

    /**
     * Inflates large_icon_button with the default binding component. The library creates the
     * binding class generated for that layout, which is returned typed as this class and attached
     * to root only when attachToRoot is true.
     */
    public static IconMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.large_icon_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
