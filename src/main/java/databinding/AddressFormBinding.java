/*
 * Inflates activity_edit_data but keeps only the country list and the country change note used by
 * the country step. inflate passes the parentless root to the private constructor, which looks up
 * both views. ChangeInfo wraps the note's root so callers can toggle it as one view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

/**
 * The views of the edit-profile screen (activity_edit_data) that its country step uses: the list
 * of countries and the note shown while the picked country differs from the user's current one.
 */
public final class AddressFormBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView countryView;
    @NonNull
    public final ChangeInfo countryChangeInfo;

    /** The country change note, shown or hidden as a whole. */
    public static final class ChangeInfo {
        @NonNull
        public final View root;

        ChangeInfo(@NonNull View root) {
            this.root = root;
        }
    }

    private AddressFormBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.countryView = rootView.findViewById(R.id.countryView);
        // Only the note's root view is wrapped; nothing inside it is looked up.
        this.countryChangeInfo = new ChangeInfo(rootView.findViewById(R.id.countryChangeInfo));
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddressFormBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the returned view is the layout root itself,
        // which is cast to LinearLayout.
        return new AddressFormBinding((LinearLayout) inflater.inflate(R.layout.activity_edit_data, null, false));
    }
}
