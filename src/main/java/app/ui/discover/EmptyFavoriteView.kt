/*
 * Inflates the placeholder layout and assigns its container before sizing it, since fitItemWidth
 * needs the container.
 */
package app.ui.discover

import android.content.Context
import com.app.tgtg.R

class EmptyFavoriteView(context: Context) : DiscoverItemView(context, null, 0) {

    init {
        inflate(getContext(), R.layout.discover_empty_favorite_view, this)
        itemContainer = findViewById(R.id.clContainer)
        super.fitItemWidth()
    }

}
