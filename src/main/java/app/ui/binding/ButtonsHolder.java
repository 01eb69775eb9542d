/*
 * Collects five views of a card into one object of final fields: a button, a title, a subtext, a
 * description and a close icon. bind looks each one up by id under a root view and either returns
 * a filled holder or throws when any is absent. The constructor takes views that were already
 * found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.app.tgtg.R;

public final class ButtonsHolder {

    public final Button button;
    public final TextView bucketTitle;
    public final TextView subtext;
    public final TextView description;
    /** The card's close button. */
    public final ImageView closeButton;

    public ButtonsHolder(Button button, TextView bucketTitle, TextView subtext, TextView description, ImageView closeButton) {
        this.button = button;
        this.bucketTitle = bucketTitle;
        this.subtext = subtext;
        this.description = description;
        this.closeButton = closeButton;
    }

    /**
     * Looks up the four views under the given root; the first one missing fails with its resource
     * name.
     */
    public static ButtonsHolder bind(View rootView) {
        // id is reassigned before every lookup, so when one fails it still holds the id that
        // failed; if button and bucketTitle are found but subtext is not, the message names
        // subtext.
        int id = R.id.button;
        // findChildViewById searches the root's descendants, not the root view itself.
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.bucketTitle;
            TextView bucketTitle = ViewBindings.findChildViewById(rootView, id);
            if (bucketTitle != null) {
                id = R.id.subtext;
                TextView subtext = ViewBindings.findChildViewById(rootView, id);
                if (subtext != null) {
                    id = R.id.description;
                    TextView description = ViewBindings.findChildViewById(rootView, id);
                    if (description != null) {
                        id = R.id.closeButton;
                        ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
                        if (closeButton != null) {
                            return new ButtonsHolder(button, bucketTitle, subtext, description, closeButton);
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here; getResourceName turns the int id into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

}
