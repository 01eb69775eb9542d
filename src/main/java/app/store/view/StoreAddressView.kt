package app.store.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ItemActionHelper
import extensions.setOnClickAction
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.StoreInformation

class StoreAddressView(context: Context) : StoreInfoView(context) {

    /**
     * Only views that were found are cached, so an id that is missing is looked up again on every
     * call.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    init {
        inflate(context, R.layout.store_view_address, this)
        // These are RecyclerView layout params: full width and content height.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Bind the supplied store's address.
     * @param store the store information to bind.
     */
    override fun bind(store: StoreInformation) {
        this.store = store
        // Bind the store address.
        (findCachedView(R.id.tvAddress) as TextView).text = store.storeLocation.address?.streetAddress

        // Set up the directions button to open maps and display the directions
        // to the store's location.
        val direction = findCachedView(R.id.directionsBtn) as ConstraintLayout
        // The click handler reads store.storeLocation when tapped, using the store captured by
        // this bind call.
        direction.setOnClickAction {
            with(store.storeLocation) {
                val storeAddress = address?.streetAddress
                val geocodeCoordinates = latLngInfo
                // Maps opens only when both the street address and the coordinates are present.
                // Otherwise the tap does nothing.
                if (storeAddress != null && geocodeCoordinates != null) {
                    // The cast requires this view to be built with an Activity context, or the tap
                    // throws ClassCastException.
                    ItemActionHelper.openMap(context as Activity,
                        storeAddress, geocodeCoordinates.latitude, geocodeCoordinates.longitude)
                }
            }
        }
    }

    /**
     * Returns the cached view for the id if available, otherwise looks it up
     * with findViewById and caches it when found.
     * @param redId id of the view to find.
     * @return returns the applicable view.
     */
    private fun findCachedView(redId: Int): View? {
        // A null here means the id was never looked up or was not found.
        var retView = viewCache[redId]
        if (retView == null) {
            retView = findViewById<View>(redId)
            if (retView != null) {
                viewCache[redId] = retView
            }
        }
        return retView
    }
}
