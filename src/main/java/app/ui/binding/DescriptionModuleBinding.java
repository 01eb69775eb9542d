/*
 * Inflates the description module and finds its views by id once, so callers use fields rather
 * than repeated lookups. The only way in is inflate, which attaches the module to parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.tgtg.R;

/**
 * Views of the item description module (layout item_view_description_module).
 */
public final class DescriptionModuleBinding {

    @NonNull
    public final View root;

    @NonNull
    public final TextView tvItemName;

    @NonNull
    public final LinearLayout containerViewMore;

    @NonNull
    public final LinearLayout cardDescription;

    @NonNull
    public final LinearLayout descriptionContainer;

    @NonNull
    public final TextView tvDescriptionText;

    @NonNull
    public final TextView readMore;

    @NonNull
    public final LinearLayout containerCategories;

    @NonNull
    public final TextView allergensBtn;

    private DescriptionModuleBinding(@NonNull View root) {
        // inflate passes what LayoutInflater returns, which with attachToRoot true is parent
        // itself. So root is parent, and each lookup below searches parent's whole subtree and
        // takes the first view with that id.
        this.root = root;
        // findViewById yields null for an id it cannot find; nothing here checks for that.
        this.tvItemName = root.findViewById(R.id.tvItemName);
        this.containerViewMore = root.findViewById(R.id.containerViewMore);
        this.cardDescription = root.findViewById(R.id.cardDescription);
        this.descriptionContainer = root.findViewById(R.id.descriptionContainer);
        this.tvDescriptionText = root.findViewById(R.id.tvDescriptionText);
        this.readMore = root.findViewById(R.id.readMore);
        this.containerCategories = root.findViewById(R.id.containerCategories);
        this.allergensBtn = root.findViewById(R.id.allergensBtn);
    }

    /**
     * Inflates the module layout into parent (attached).
     */
    @NonNull
    public static DescriptionModuleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new DescriptionModuleBinding(inflater.inflate(R.layout.item_view_description_module, parent, true));
    }
}
