/*
 * Wraps the generic_input_template layout as a ViewBinding whose constructor finds each view by id
 * under the LinearLayout root once and keeps it in a final field. The toolbar title and back
 * button are grouped in the nested Toolbar holder. inflate builds the tree without a parent and
 * returns the binding, and getRoot hands back that same LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.tgtg.R;

/**
 * View binding of generic_input_template: a one-field input screen (the hidden-store unlock code)
 * with a toolbar title and back button, a description, the text field, an error line and a
 * continue button.
 */
public final class GenericInputBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final TextView description;
    @NonNull
    public final EditText textField;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final Toolbar toolbar;

    /** The toolbar views of the template. */
    public static final class Toolbar {
        @NonNull
        public final TextView titleText;
        @NonNull
        public final ImageButton backButton;

        public Toolbar(@NonNull TextView titleText, @NonNull ImageButton backButton) {
            this.titleText = titleText;
            this.backButton = backButton;
        }
    }

    public GenericInputBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.btnContinue = rootView.findViewById(R.id.btnContinue);
        this.description = rootView.findViewById(R.id.description);
        this.textField = rootView.findViewById(R.id.textField);
        // The error line is held under the name errorText, although its id is tvError.
        this.errorText = rootView.findViewById(R.id.tvError);
        this.toolbar = new Toolbar(rootView.findViewById(R.id.tvToolbarTitle), rootView.findViewById(R.id.ivToolbarBack));
    }

    @NonNull
    public static GenericInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the view is left detached for the
        // caller to add. The cast requires the layout's root element to be a LinearLayout.
        return new GenericInputBinding((LinearLayout) inflater.inflate(R.layout.generic_input_template, null, false));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
