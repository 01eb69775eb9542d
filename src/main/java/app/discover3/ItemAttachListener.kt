package app.discover3

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ImpressionTracker
import app.ui.discover.ItemWrapperSubtype
import app.widget.ItemCardView
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import com.app.tgtg.model.remote.item.response.Item

/**
 * Records an impression each time an item card is attached, so one item scrolled back into view is
 * counted again.
 */
class ItemAttachListener(
    private val context: Context,
    private val owner: LayoutReadyCallback
) : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (view is ItemWrapperSubtype) {
            val item = view.getItem();
            if (item is Item) {
                ImpressionTracker.getInstance(context).trackImpression(
                    item, (owner.discoverRow as DiscoverBucket).displayType
                );
            }
        }
        // Checked separately, so a view that is both types is tracked twice.
        if (view is ItemCardView) {
            val item = view.getItem();
            if (item is Item) {
                ImpressionTracker.getInstance(context).trackImpression(
                    item, (owner.discoverRow as DiscoverBucket).displayType
                );
            }
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {}
}
