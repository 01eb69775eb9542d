/*
 * Lets a release over the search field's close icon reset the location search. It clears the text,
 * collapses the search and clears the results, then consumes the event.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.app.tgtg.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchClearTouchListener implements View.OnTouchListener {
    public final LocationPickerView fragment;

    public SearchClearTouchListener(LocationPickerView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LocationPickerView fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(event, "event");
        // A release over the trailing (clear) drawable clears the search.
        if (event.getAction() == 1
                && ((EditText) fragment.findCachedView(R.id.searchField)).getCompoundDrawables()[2] != null
                && event.getRawX() >= ((EditText) fragment.findCachedView(R.id.searchField)).getRight()
                - ((EditText) fragment.findCachedView(R.id.searchField)).getCompoundDrawables()[2].getBounds().width()) {
            // Hit example: with a field right edge of 1000 px and an icon width of 60 px, a raw X
            // of 940 or more counts; 930 does not.
            fragment.clearSearchText();
            fragment.collapseSearch();
            LocationPickerFragment viewFragment = fragment.viewFragment;
            if (viewFragment == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewFragment");
                throw null;
            }
            viewFragment.clearSearchResults();
            return true;
        }
        // Other touches return false, so the field still handles them itself, for example by
        // placing the cursor.
        return false;
    }
}
