/*
 * Renders the location row of the discover list. Binding a LocationItem sets the header title from
 * a string resource, calls the header's refreshLocation, and installs a LocationChangeAction, so a
 * change-location request from the header asks the main activity's presenter to open location
 * selection. Other row types are ignored.
 */
package app.discover3

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover4.DiscoverBucket2
import app.discover4.LocationItem
import app.ui.binding.LocationBaseBinding
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

class DiscoverLocationView(context: Context) : DiscoverRowView(context, null, 0) {
    val binding: LocationBaseBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = LocationBaseBinding.inflate(inflater, this, true)
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    class LocationChangeAction(private val activity: Activity) : Function0<Unit> {
        override fun invoke() {
            (activity as MainActivity).presenter.openLocation()
        }
    }

    override fun setDiscoverRow(discoverRow: DiscoverBucket2) {
        if (discoverRow is LocationItem) {
            binding.header.binding.tvLocationTitle.text = context.getString(R.string.bottom_navigation_discover)
            binding.header.refreshLocation()
            // findActivity unwraps the view's context to its Activity, and LocationChangeAction
            // casts that to MainActivity, so this row only works when hosted by MainActivity.
            val activity = FragmentComponentManager.findActivity(context) as Activity
            binding.header.onChangeLocation = LocationChangeAction(activity)
        }
    }
}
