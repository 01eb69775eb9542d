/*
 * Inflates the impact_coming_soon layout and holds its views: the two choice rows with their icons
 * and titles, and the confirmation icon and text. The private constructor finds each view once by
 * id. It then copies six of the references into second fields whose names start with ll, iv and
 * tv, so both names point at the same view objects. The class implements no binding interface;
 * callers reach the tree through root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tgtg.R;

/**
 * The views of the impact teaser sheet (impact_coming_soon): a thumbs-up and a thumbs-down choice
 * and the confirmation shown once one is picked.
 */
public final class ImpactComingSoonBinding {
    public final View root;
    public final LinearLayout thumbsUpLayout;
    public final LinearLayout thumbsDownLayout;
    public final ImageView iconThumbsUp;
    public final ImageView iconThumbsDown;
    public final TextView titleThumbsUp;
    public final TextView titleThumbsDown;
    public final ImageView confirmationIcon;
    public final TextView confirmationText;
    /** The same views under the names the Java click handlers use. */
    public final ImageView ivThumbsUp;
    public final TextView tvThumbsUp;
    public final LinearLayout llThumbsUp;
    public final ImageView ivThumbsDown;
    public final TextView tvThumbsDown;
    public final LinearLayout llThumbsDown;

    /**
     * The alias assignments must follow the lookups, because they read the fields just assigned.
     */
    private ImpactComingSoonBinding(View root) {
        this.root = root;
        this.thumbsUpLayout = root.findViewById(R.id.thumbsUpLayout);
        this.thumbsDownLayout = root.findViewById(R.id.thumbsDownLayout);
        this.iconThumbsUp = root.findViewById(R.id.iconThumbsUp);
        this.iconThumbsDown = root.findViewById(R.id.iconThumbsDown);
        this.titleThumbsUp = root.findViewById(R.id.titleThumbsUp);
        this.titleThumbsDown = root.findViewById(R.id.titleThumbsDown);
        this.confirmationIcon = root.findViewById(R.id.confirmationIcon);
        this.confirmationText = root.findViewById(R.id.confirmationText);
        this.ivThumbsUp = iconThumbsUp;
        this.tvThumbsUp = titleThumbsUp;
        this.llThumbsUp = thumbsUpLayout;
        this.ivThumbsDown = iconThumbsDown;
        this.tvThumbsDown = titleThumbsDown;
        this.llThumbsDown = thumbsDownLayout;
    }

    public static ImpactComingSoonBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and no attach, so the view is returned detached.
        return new ImpactComingSoonBinding(inflater.inflate(R.layout.impact_coming_soon, null, false));
    }
}
