/*
 * Shows a cookie's details in a dialog sized to 90% of the screen. The content is built at runtime
 * from a CookieDetails parcelable passed under the "Details" argument key. onCreateView inflates
 * the details layout into binding. onViewCreated then uses binding to set the toolbar title and
 * add one header per section and one bullet line per bullet resource to descriptionLayout. onStart
 * sizes the window and clears its background once the dialog exists. If there is no arguments
 * bundle, the dialog shows a generic error toast and dismisses itself.
 */
package app.consent

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.DialogFragment
import app.auth2.dpToPx
import com.app.tgtg.R
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.privacy.trackingconsent.BulletTextView
import androidx.databinding.DataBindingUtil
import app.ui.binding.ToolbarScrollBinding
import consent.CookieDetails

class CookiesDetailDialogFragment: DialogFragment() {
    private val entries = mutableMapOf<Int, Int>()
    private lateinit var binding: ToolbarScrollBinding

    /**
     * Fills a new metrics object with the display's size in pixels. onStart calls it once for the
     * height and once for the width.
     */
    private fun getScreenMetrics(context: Context): DisplayMetrics {
        val metrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)

        return metrics
    }

    /**
     * Builds a bold header line that spans the full width of the layout. It is used for the top
     * header and for each section header.
     */
    private fun createHeaderView(textResId: Int): TextView {
        return TextView(requireActivity()).apply {
            setText(textResId)
            TextViewCompat.setTextAppearance(this, R.style.body_bold_green)

            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 6.dpToPx())
            }
        }
    }

    //region fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // onViewCreated reads binding, so it must be set here first.
        // The same details layout as the tracking consent details screen.
        binding = DataBindingUtil.inflate(inflater, R.layout.tracking_detail_view, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Each side is 90% of the screen, truncated to a whole pixel: a 1080x2400 screen gives a
        // 972x2160 window.
        val height = (getScreenMetrics(requireContext()).heightPixels * 0.9).toInt()
        val width = (getScreenMetrics(requireContext()).widthPixels * 0.9).toInt()
        // Done in onStart because the dialog's window exists by then; both calls do nothing if the
        // dialog or its window is null.
        dialog?.window?.setLayout(
            width, height
        )
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            val details = args.getParcelable<CookieDetails>("Details")

            // Clearing first means only the views added below appear, whatever the inflated layout
            // already held.
            binding.descriptionLayout.removeAllViews() // クリア

            // If the bundle exists but holds no details, the list stays empty and the dialog stays
            // open.
            details?.let {
                binding.toolbarTitle.setText(it.title)

                binding.descriptionLayout.addView(createHeaderView(it.headerRes))
                // Views are added in list order, each section header followed by its bullets. One
                // top header plus two sections of two bullets each gives 1 + 2×(1+2) = 7 views.
                details.sections.forEach { detail ->
                    binding.descriptionLayout.addView(createHeaderView(detail.headerRes))
                    detail.bulletRes.forEach { item ->
                        (BulletTextView(requireActivity())).also { txt ->
                            txt.setTitle(item)
                            binding.descriptionLayout.addView(txt)
                        }
                    }
                }

                binding.descriptionLayout.requestLayout()
            }
        } else {
            // Reached only when no arguments bundle was set at all.
            Toast.makeText(
                requireContext(),
                getString(R.string.generic_err_undefined_error),
                Toast.LENGTH_SHORT
            ).show()
            dismiss()
        }

        // Set in both branches, so the back button closes the dialog whether or not content was
        // built.
        binding.backButton.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptied along with the view, so a recreated view starts with an empty map.
        entries.clear()
    }
    //endregion fragment lifecycle

    //region constants
    companion object {
        const val DEFAULT_FLAG = 0
    }
    //endregion constants
}
