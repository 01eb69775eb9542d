/*
 * Holds the views of the hidden stores screen, all found once when the binding is built. inflate
 * creates the layout with no parent and passes its LinearLayout root to the private constructor,
 * which looks up every view through find and groups the three toolbar views into ToolbarViews.
 * Because every field is filled in the constructor and find throws on a miss, a binding that
 * exists always has all its views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.tgtg.R;

/**
 * View binding of activity_hidden_stores, the hidden stores screen: its toolbar, the list with its
 * empty text, the loading view and the unlock button.
 */
public final class SolbeNiaBinding implements ViewBinding {

    /** The toolbar row: back button, title and an action button. */
    public static final class ToolbarViews {
        @NonNull
        public final ImageButton backButton;
        @NonNull
        public final TextView titleView;
        @NonNull
        public final ImageButton actionButton;

        /**
         * Package-private, so only this binding builds the group from the views it has found.
         */
        ToolbarViews(@NonNull ImageButton backButton, @NonNull TextView titleView, @NonNull ImageButton actionButton) {
            this.backButton = backButton;
            this.titleView = titleView;
            this.actionButton = actionButton;
        }
    }

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ToolbarViews toolbar;
    @NonNull
    public final FrameLayout contentView;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView noItems;
    @NonNull
    public final FrameLayout loadingView;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final Button btnUnlockStore;

    private SolbeNiaBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // Views are looked up in field order, so a layout lacking both back_button and item_list
        // reports back_button.
        this.toolbar = new ToolbarViews(find(rootView, R.id.back_button), find(rootView, R.id.title_view),
                find(rootView, R.id.action_button));
        this.contentView = find(rootView, R.id.content_view);
        this.itemList = find(rootView, R.id.item_list);
        this.noItems = find(rootView, R.id.no_items);
        this.loadingView = find(rootView, R.id.loading_view);
        this.loadingIndicator = find(rootView, R.id.loading_indicator);
        this.btnUnlockStore = find(rootView, R.id.btn_unlock_store);
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    private static <T extends View> T find(View rootView, int id) {
        // findViewById searches the whole tree under the root, not only its direct children.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static SolbeNiaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater does not turn the root's layout_ attributes into
        // LayoutParams; the caller supplies them when it adds the root. The root must be a
        // LinearLayout or the cast fails.
        return new SolbeNiaBinding((LinearLayout) inflater.inflate(R.layout.activity_hidden_stores, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
