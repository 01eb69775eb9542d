package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.auth2.loadPictureImage
import app.challenge.ChallengeUtils
import com.app.tgtg.R

/**
 * Full-screen dialog for a payment method with an optional voucher choice; button clicks go to the
 * parent fragment.
 */
class PaymentMethodDialogFragment : DialogFragment() {

    lateinit var binding: PaymentMethodDialogBinding

    interface BottomDialogListener {
        fun onNegativeClicked()
        fun onOkClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated once and bound here, and the bound root is returned as the view.
        inflater.inflate(R.layout.fake_door_with_voucher_popup, container, false)
            .also {
                binding = PaymentMethodDialogBinding.bind(it)
            }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dialog window animation is set after the view exists; this assumes the fragment shows as
        // a dialog.
        dialog?.window!!.run {
            setWindowAnimations(R.style.waiting_third_party_popup_animation)
        }

        // The keys "paymentMethodName", "paymentMethodIcon" and "enableVouchers" must be set by
        // the caller; vouchers are off when the flag is missing.
        val name = requireArguments().getString("paymentMethodName")
        val icon = requireArguments().getString("paymentMethodIcon")
        val showVoucheField = requireArguments().getBoolean("enableVouchers", false)

        "NAme -> $name".log()


        binding.subtitle.text = String.format(getString(R.string.ape_main_title), name)

        // Without vouchers the negative button is hidden and disabled, and OK takes its role
        // below.
        if (!showVoucheField) {
            binding.caption.visibility = View.INVISIBLE
            binding.negativeBtn.visibility = View.INVISIBLE
            binding.negativeBtn.isEnabled = false
            binding.negativeBtn.isClickable = false
            binding.okBtn.text = getString(R.string.ape_ok_btn_no_voucher)
        }
        loadPictureImage(requireParentFragment(), icon, binding.paymentIcon)
        // With vouchers, OK means "use a voucher"; without them, it reports the same negative
        // choice.
        ChallengeUtils.setOnClickAction(binding.okBtn) {
            (requireParentFragment() as? BottomDialogListener)?.apply {
                if (showVoucheField) {
                    onOkClicked()
                } else {
                    onNegativeClicked()
                }

            }
        }
        ChallengeUtils.setOnClickAction(binding.negativeBtn) {
            (requireParentFragment() as? BottomDialogListener)?.apply {
                onNegativeClicked()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
