package app.motion;

import androidx.core.widget.NestedScrollView;

/**
 * Implements the scroll callback with an empty body, so it never reacts.
 */
public final class EmptyScrollListener implements NestedScrollView.b_2
{
    public EmptyScrollListener() {
    }
    
    @Override
    public final void a(final NestedScrollView nestedScrollView) {
    }
}
