/*
 * Inflates a layout into this view, finds the logo ImageView through an id-keyed cache and loads
 * the given URL into it as a circular image.
 */
package app.browse.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.auth2.loadCircleImage
import com.app.tgtg.R

class MultipleStoreView(context: Context, imageUrl: String) : LinearLayout(context, null, 0) {

    private var viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.multiple_store_view, this)

        val imageView = viewCache.getOrPut(R.id.logo) { findViewById(R.id.logo) } as ImageView

        // The cast needs an Activity context; any other context throws ClassCastException.
        loadCircleImage(context as Activity, imageUrl, imageView.findViewById(R.id.logo))
    }

}
