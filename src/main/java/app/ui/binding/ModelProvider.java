/*
 * A LinearLayout subclass that adds only the constructor layout inflation calls with the XML
 * attributes.
 */
package app.ui.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The price block of the item view (ItemDetailViews.priceModule), laid out in
 * activity_item_view; nothing beyond a LinearLayout is asked of it.
 */
public class ModelProvider extends LinearLayout {

    public ModelProvider(Context context, @Nullable AttributeSet attrs) {
        // The attributes go straight to LinearLayout, so orientation and other XML settings apply
        // as usual.
        super(context, attrs);
    }
}
