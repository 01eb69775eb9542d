/*
 * The fragment builds its view in code as a single TextView wrapped in DetailsBinding and holds
 * that binding only between onCreateView and onDestroyView.
 */
package app.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.binding.DetailsBinding

/**
 * A screen showing one text, the details its observer hands it (PaymentCompleteListener, case 6).
 */
class DetailsFragment : Fragment() {

    /** The views while the screen has them. */
    @JvmField
    var binding: DetailsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = DetailsBinding(TextView(requireContext()))
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Outside that window binding is null, so every reader must handle null.
        binding = null
    }
}
