/*
 * Callback contract that receives location fixes and availability changes.
 */
package location

import android.location.Location

interface LocationListener {

    fun onLocation(location: Location)

    fun onAvailabilityChanged(isLocationAvailable: Boolean)

}
