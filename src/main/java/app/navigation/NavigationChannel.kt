/*
 * Delivers navigation events as LiveData and chooses by thread how each event is set.
 */
package app.navigation

import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * The navigation requests of a view model, observed by its screen. A request sent off the main
 * thread is delivered on it.
 */
class NavigationChannel : LiveData<NavigationEvent>() {

    fun send(event: NavigationEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = event
        } else {
            // postValue delivers later, and of several posts made before delivery only the last
            // arrives.
            postValue(event)
        }
    }
}
