/*
 * Shared in-memory slot for store locations and their timestamp.
 */
package app.database

import com.app.tgtg.model.remote.StoreLocationListResult

object StoreLocationCache {
    var storeLocations: StoreLocationListResult? = null
    var timestamp: Long = 0
}
