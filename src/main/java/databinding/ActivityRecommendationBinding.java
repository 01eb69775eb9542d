/*
 * Inflates the recommendation settings layout and looks up each of its views once, so the screen
 * reaches them through public fields instead of repeated findViewById calls. inflate builds the
 * view tree without a parent and hands its root to the private constructor, which fills every
 * field. getRoot gives the tree back for use with setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import app.ui.toolbar.ToolbarBinding;

import com.app.tgtg.R;

/**
 * View binding of activity_recommendation: toolbar, on/off switch, the category, diet and
 * collection-time rows, the clear and save buttons.
 */
public final class ActivityRecommendationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final TextView clearButton;
    public final SwitchCompat recommendationSwitch;
    public final LinearLayout recommendationOffContent;
    public final LinearLayout content;
    public final LinearLayout categoryContent;
    public final LinearLayout dietPreferenceContent1;
    public final LinearLayout dietPreferenceContent2;
    public final LinearLayout collectionTimeContent1;
    public final LinearLayout collectionTimeContent2;
    public final LinearLayout collectionTimeContent3;
    public final Button btnPositive;

    private ActivityRecommendationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // The toolbar is an included layout, bound through its own binding class rather than kept
        // as a plain view.
        toolbar = ToolbarBinding.bind(rootView.findViewById(R.id.toolbar));
        // Every lookup searches below the root. An id missing from the layout makes findViewById
        // return null for that field.
        clearButton = rootView.findViewById(R.id.clearButton);
        recommendationSwitch = rootView.findViewById(R.id.recommendationSwitch);
        recommendationOffContent = rootView.findViewById(R.id.recommendationOffContent);
        content = rootView.findViewById(R.id.content);
        categoryContent = rootView.findViewById(R.id.categoryContent);
        dietPreferenceContent1 = rootView.findViewById(R.id.dietPreferenceContent1);
        dietPreferenceContent2 = rootView.findViewById(R.id.dietPreferenceContent2);
        collectionTimeContent1 = rootView.findViewById(R.id.collectionTimeContent1);
        collectionTimeContent2 = rootView.findViewById(R.id.collectionTimeContent2);
        collectionTimeContent3 = rootView.findViewById(R.id.collectionTimeContent3);
        btnPositive = rootView.findViewById(R.id.btnPositive);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root
        // unattached, and the root's layout params are not resolved against any parent.
        View root = inflater.inflate(R.layout.activity_recommendation, null, false);
        // The layout root must be a LinearLayout; any other root type fails this cast with
        // ClassCastException.
        return new ActivityRecommendationBinding((LinearLayout) root);
    }
}
