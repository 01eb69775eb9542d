/*
 * Runs when the country step is confirmed. It shows loading and then creates the store in the
 * background.
 */
package app.alrivel

import androidx.lifecycle.viewModelScope
import app.event.Event
import com.app.tgtg.activities.alrivel.AlriVelCountryFragment
import kotlinx.coroutines.launch

/** The confirmed conversion to a store: the store is created with the chosen country. */
class ContinueAction(private val fragment: AlriVelCountryFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.getViewModel()
        // Loading is turned on before the coroutine starts, so the step shows its loading view
        // while the request runs.
        viewModel.loading.value = Event(true)
        // The coroutine runs in the ViewModel's scope and is cancelled when that ViewModel is
        // cleared, not when the fragment's view goes.
        viewModel.viewModelScope.launch { viewModel.submitCountry() }
    }
}
