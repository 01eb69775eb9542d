/*
 * Base class for the sign-up steps. Every step gets the same activity-scoped ViewModel, and each
 * step's view follows that ViewModel's navigation and loading events. Subclasses must call
 * super.onViewCreated, or their step won't react to either event.
 */
package app.alrivel

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.auth2.hideKeyboard
import com.app.tgtg.R
import extensions.setVisible
import observers.observeEvent

/**
 * Base of the store sign-up steps: they share the activity's JoinTgtgViewModel, whose navigation
 * events move the flow on and whose loading events show the loading view of a step.
 */
abstract class JoinTgtgFragment : Fragment() {

    /**
     * Scoped to the activity, so every step shares one instance and its answers. JvmName gives the
     * delegated property's getter another JVM name so it does not clash with getViewModel().
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: JoinTgtgViewModel by activityViewModels()

    fun getViewModel(): JoinTgtgViewModel = viewModel

    /** The sign-up screen's toolbar. */
    val toolBar: View
        get() = requireActivity().findViewById(R.id.toolbar)

    /**
     * The observers are tied to the view lifecycle. They stop when the view is destroyed and are
     * added again each time the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.navigation.observeEvent(viewLifecycleOwner) { actionId ->
            findNavController().navigate(actionId)
        }
        viewModel.loading.observeEvent(viewLifecycleOwner) { loading ->
            view.findViewById<View>(R.id.loading)?.setVisible(loading)
        }
    }

    fun hideKeyboard(activity: Activity?) {
        // A null activity, such as a detached fragment, does nothing.
        activity?.hideKeyboard()
    }
}
