/*
 * Shows a list of payment methods with two row kinds, picked by each wrapper's itemType: 0 builds
 * a payment method row and 1 a section header, and any other value throws. Method rows show an
 * icon, a title and an expired state, and pass taps on the row and on the trash icon to the two
 * callbacks given. The adapter reads the list it was given directly and exposes the same list as
 * paymentMethodWrappers, so changes made through that field show only once the adapter is
 * notified.
 */
package app.payment.options

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.payment.CardStatus
import com.app.tgtg.model.remote.payment.PaymentMethodWrapper
import com.app.tgtg.model.remote.payment.PaymentType
import common.ViewModelFactory
import databinding.PaymentOptionBinding
import extensions.setOnClickAction
import utils.loadWithGlide

class PaymentOptionsAdapter(
    private val activity: Activity,
    private val mPaymentMethodWrappers: ArrayList<PaymentMethodWrapper>,
    private val onTrashClick: (PaymentMethodWrapper) -> Unit,
    private val onItemClick: (PaymentMethodWrapper) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The rows of the list (the same list the adapter shows), for callers that remove rows. */
    @JvmField
    val paymentMethodWrappers: ArrayList<PaymentMethodWrapper> = mPaymentMethodWrappers

    /**
     * The row kind comes from the data, so every wrapper needs an itemType of 0 or 1 or
     * onCreateViewHolder throws.
     */
    override fun getItemViewType(position: Int): Int = mPaymentMethodWrappers[position].itemType

    inner class PaymentOptionViewHolder(val binding: PaymentOptionBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Header rows keep only their root view; onBindViewHolder binds nothing to them.
     */
    inner class SectionHeaderViewHolder(binding: ViewModelFactory) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        when (viewType) {
            // payment method row
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.payment_option_list_item,
                    parent,
                    false
                )
                val binding = PaymentOptionBinding.bind(view)
                return PaymentOptionViewHolder(binding)
            }

            // section header
            1 -> {
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(
                    R.layout.payment_option_section_header,
                    parent,
                    false
                )
                val binding = ViewModelFactory.bind(view)
                return SectionHeaderViewHolder(binding)
            }

            else -> {
                // Reached for any itemType other than 0 or 1.
                throw Exception("There is no match for viewType -> $viewType")
            }
        }
    }

    override fun getItemCount(): Int = mPaymentMethodWrappers.size

    /**
     * Only method rows are filled in; header rows are left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PaymentOptionViewHolder -> {
                val wrapper = mPaymentMethodWrappers[position]

                // For types other than FAKE_DOOR the icon is a local resource of the payment type;
                // for FAKE_DOOR the first small icon URL is loaded from the network.
                if (wrapper.paymentMethods?.paymentType != PaymentType.FAKE_DOOR) {
                    wrapper.paymentMethods?.paymentType?.iconResId?.let {
                        holder.binding.icon.setImageResource(
                            wrapper.paymentMethods!!.paymentType!!.iconResId
                        )
                    }
                } else {
                    // Nothing is loaded if smallIcons is null or empty.
                    wrapper.paymentMethods!!.icons?.smallIcons?.firstOrNull()?.let { icon ->
                        icon.url?.let { url ->
                            val image = holder.binding.icon
                            // If there is no URL, no image is loaded in this bind.
                            loadWithGlide(activity, url, image)
                        }
                    }
                }

                // Expired cards get no row click listener in this bind.
                if (wrapper.paymentMethods?.cardStatus != CardStatus.EXPIRED) {
                    holder.binding.root.setOnClickAction {
                        // The position is read at tap time, not bind time, so after the list
                        // changes a tap still reaches the wrapper now at that place.
                        onItemClick(mPaymentMethodWrappers[holder.bindingAdapterPosition])
                    }
                }
                // A voucher with recurring info shows its own display value; any other method
                // shows the title string of its payment type.
                val title = if (wrapper.paymentMethods?.recurringInfo != null &&
                    wrapper.paymentMethods.paymentProvider ==
                    PaymentType.VOUCHER.name
                ) {
                    wrapper.paymentMethods.recurringInfo.getDisplayValue(
                        PaymentType.VOUCHER
                    )
                } else {
                    // The two !! operators here mean a wrapper without paymentMethods or
                    // paymentType throws when bound.
                    holder.binding.root.context.getString(
                        wrapper.paymentMethods!!
                            .paymentType!!
                            .titleResId
                    )
                }

                // A non-empty displayValue replaces the title chosen above, e.g. a card's own
                // label over the type's generic name.
                holder.binding.title.text = if (wrapper.paymentMethods.displayValue.isNullOrEmpty()) {
                    title
                } else {
                    wrapper.paymentMethods.displayValue
                }

                // Both colors are set on every bind so a reused row never keeps the gray of an
                // earlier expired card.
                if (wrapper.paymentMethods.cardStatus == CardStatus.EXPIRED) {
                    holder.binding.title.setTextColor(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            R.color.gray
                        )
                    )
                } else {
                    holder.binding.title.setTextColor(
                        ContextCompat.getColor(
                            holder.binding.root.context,
                            R.color.black
                        )
                    )
                }

                // The trash action is set for every method row, expired or not, and also finds its
                // wrapper by position at tap time.
                holder.binding.trashCan.setOnClickAction {
                    onTrashClick(mPaymentMethodWrappers[holder.bindingAdapterPosition])
                }
                // The arrow and the expired tag are always shown in opposite states: an expired
                // card shows the tag and hides the arrow.
                holder.binding.arrow.visibility =
                    if (wrapper.paymentMethods.cardStatus != CardStatus.EXPIRED) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                holder.binding.expiredTag.visibility =
                    if (wrapper.paymentMethods.cardStatus != CardStatus.EXPIRED) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }

            is SectionHeaderViewHolder -> {

            }
        }
    }
}
