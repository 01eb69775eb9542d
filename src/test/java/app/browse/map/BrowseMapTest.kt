package app.browse.map

import app.database.UserSession
import app.settings.AppSettings2
import app.user.idleUntil
import app.user.signedInBackend
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J21: the map's items are loaded around the saved location within the saved radius (what BrowseMapFragment asks
 * its view model for once Google Maps, an outside SDK, is ready) and become the pins.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseMapTest {
    private val backend = signedInBackend("ana@example.org")

    @After
    fun tearDown() {
        UserSession.instance.setTokens(null, null, null)
        UserSession.instance.setUser(null)
        backend.stop()
    }

    @Test
    fun loadsThePinsAroundTheSavedLocation() {
        AppSettings2.setLocation(52.3390, 4.8730)   // Zuid
        AppSettings2.setRadius(2.5)
        val model = BrowseViewModel.Factory(RuntimeEnvironment.getApplication()).create(BrowseViewModel::class.java)

        runBlocking { model.searchMapItems(LatLngInfo(AppSettings2.latitude(), AppSettings2.longitude()), AppSettings2.getRadius(), 1) }
        idleUntil { model.clusterState.value != null }

        assertEquals(listOf("i3", "i4"), model.clusterState.value!!.map { it.information.itemId })
    }
}
