/*
 * Supplies the hosting activity's ViewModelStore to createViewModelLazy; requireActivity throws if
 * the fragment is not attached when this first runs.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
