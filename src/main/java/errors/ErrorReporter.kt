package errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The scope the checkout sheet launches a view model's tasks in. */
object ErrorReporter {
    /** The view model's own scope: its tasks are cancelled when the view model is cleared. */
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
