/*
 * Scroll-change listener for a NestedScrollView whose callback has an empty body, so registering
 * it ignores every scroll event.
 */
package app.motion;

import androidx.core.widget.NestedScrollView;

public final class EmptyScrollListener implements NestedScrollView.OnScrollChangeListener
{
    public EmptyScrollListener() {
    }
    
    @Override
    public final void onScrollChange(final NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
