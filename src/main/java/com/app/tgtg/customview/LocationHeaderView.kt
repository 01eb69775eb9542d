/*
 * Shows the current location name and search distance in a header card, and reports taps through
 * onChangeLocation. The view is its own LifecycleOwner. init subscribes two per-user preference
 * LiveData objects, and window attach and detach move the lifecycle so their updates arrive only
 * while the view is attached. showLocationName sets text, icon and visibility from the stored
 * location type, and show formats the distance line.
 */
package com.app.tgtg.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.app.tgtg.R
import app.ui.binding.DiscoverLocationBindingBase
import androidx.appcompat.content.res.AppCompatResources
import app.challenge.ChallengeUtils
import app.settings.AppSettings
import app.database.UserSession
import app.auth2.LongPreferenceLiveData
import app.auth2.StringPreferenceLiveData

class LocationHeaderView(context: Context?, attrs: AttributeSet?) : ConstraintLayout(context!!, attrs),
    LifecycleOwner {

    /**
     * Starts in INITIALIZED, so the observers added in init stay inactive until onAttachedToWindow
     * runs.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    var binding: DiscoverLocationBindingBase
    var onChangeLocation: (() -> Unit)? = null

    init {
        val w = LayoutInflater.from(this.context)
        binding = DiscoverLocationBindingBase.inflate(w, this, true)

        // While onChangeLocation is null, a tap does nothing.
        ChallengeUtils.setOnClickAction(binding.discoverCard) { onChangeLocation?.invoke() }

        StringPreferenceLiveData(
            AppSettings.usersettings,
            "${UserSession.instance.user.userId}_yourlocation",
            resources.getString(R.string.location_picker_your_location)
        ).observe(this) { showLocationName(it) }

        // The radius is stored as the raw bits of a double
        LongPreferenceLiveData(
            AppSettings.usersettings,
            CUSTOM_RADIUS_KEY,
            java.lang.Double.doubleToLongBits(0.0)
        ).observe(this) { radius ->
            val r = java.lang.Double.longBitsToDouble(radius)
            // The default bits decode to 0.0, so an unset radius reaches show as 0.0 and gets the
            // fallback distance.
            show(r)
        }
    }

    /**
     * Reads both settings directly rather than through the observers. A missing name reads as an
     * empty string, which showLocationName replaces with a resource text.
     */
    fun refreshLocation() {
        show(AppSettings.getSelectedRadius())
        showLocationName(
            AppSettings.usersettings.getString("${UserSession.instance.user.userId}_yourlocation", "")!!
        )
    }

    /**
     * Only an exact 0.0 counts as unset, so any other value is displayed as given.
     */
    fun show(dist: Double) {
        binding.tvLocationTitle.apply {
            visibility = VISIBLE
            // Without a chosen radius, fall back to the default one for the user's unit system
            val distance: String = if (dist == 0.0) {
                // Example: an imperial user with no radius gets milesToKilometers(5.0) passed on,
                // and everyone else gets 10.0.
                AppSettings.getLocationDistance(
                    AppSettings.toDisplayDistance(if(AppSettings.usesImperialUnits()) ChallengeUtils.milesToKilometers(5.0) else 10.0)
                )
            } else {
                AppSettings.getLocationDistance(AppSettings.toDisplayDistance(dist))
            }

            text = String.format(
                this@LocationHeaderView.context.getString(R.string.location_picker_distance_toolbar),
                distance
            )
        }
    }

    /**
     * Branches on the stored location type, not on cityName. Any other type string leaves the card
     * as it is.
     */
    fun showLocationName(cityName: String) {
        when (AppSettings.getLocationType()) {
            "Selected location" -> {
                binding.discoverCard.visibility = VISIBLE
                binding.tvTitleText.text =
                    if (cityName.isEmpty()) resources.getString(R.string.location_picker_chosen_location) else cityName
                setLocationIcon(R.drawable.ic_map_marker_green)
            }

            "Your location" -> {
                binding.discoverCard.visibility = VISIBLE
                binding.tvTitleText.text =
                    if (cityName.isEmpty()) resources.getString(R.string.location_picker_your_location) else cityName
                setLocationIcon(R.drawable.ic_location_arrow_solid)
            }

            "No selected location" -> {
                binding.discoverCard.visibility = GONE
                // Putting null removes the key, so later reads of the name fall back to their
                // default.
                AppSettings.usersettings.edit()
                    .putString("${UserSession.instance.user.userId}_yourlocation", null)
                    .apply()
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LifecycleRegistry dispatches ON_CREATE, ON_START and ON_RESUME in turn here, which
        // activates the observers and delivers their latest values.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Not DESTROYED: the view may be attached again (tab round trip), and a destroyed lifecycle can't resume.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /** Shows the updated name of the chosen location. */
    fun updateLocationText(cityName: String) = showLocationName(cityName)

    fun setLocationIcon(drawable: Int) {
        // Sets the drawable as the background, not as the image source.
        binding.ivMapMarker.background = AppCompatResources.getDrawable(context, drawable)
    }

    companion object {
        /**
         * YOUR_LOCATION_KEY takes the user id once, when the companion is first loaded, whereas
         * CUSTOM_RADIUS_KEY and refreshLocation build their keys again on every use.
         */
        @JvmField
        val YOUR_LOCATION_KEY = "${UserSession.instance.user.userId}_yourlocation"
        private val CUSTOM_RADIUS_KEY: String
            get() = "${UserSession.instance.user.userId}_customSelectedRadiusLong"
    }


}
