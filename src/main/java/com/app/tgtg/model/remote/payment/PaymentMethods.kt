/*
 * Describes one payment method as the server sends it and moves it between screens as a Parcelable
 * that carries its JSON encoding. writeToParcel and CREATOR share one Json instance, so what one
 * writes the other reads, and unknown keys are skipped when decoding. hasVouchersEnabled is true
 * only when recurringInfo reports at least one item left; a missing recurringInfo counts as zero.
 */
package com.app.tgtg.model.remote.payment

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * One way to pay offered to the user: the provider that handles it (ADYEN, BRAINTREE, VOUCHER),
 * the provider's kind of method (for example adyenPaymentMethod or adyenSavedPaymentMethod), the
 * payment type and, for saved cards, their identifier and status. adyenPayload is the method as
 * Adyen describes it, in JSON. Parcelable as its JSON.
 */
@Serializable
data class PaymentMethods(
    @SerialName("payment_provider")
    val paymentProvider: String? = null,
    @SerialName("provider_type")
    val providerType: String? = null,
    @SerialName("payment_type")
    val paymentType: PaymentType? = null,
    @SerialName("display_value")
    val displayValue: String? = null,
    @SerialName("card_identifier")
    val cardIdentifier: String? = null,
    @SerialName("card_status")
    val cardStatus: CardStatus? = null,
    @SerialName("adyen_payload")
    val adyenPayload: String? = null,
    @SerialName("recurring_info")
    val recurringInfo: RecurringInfo? = null,
    @SerialName("icons")
    val icons: PaymentIcons? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields left at their defaults are omitted and come back as the same defaults on decode.
        parcel.writeString(json.encodeToString(serializer(), this))
    }

    override fun describeContents(): Int = 0

    /** A voucher stands behind this method: it still covers items. */
    val hasVouchersEnabled: Boolean
        get() = (recurringInfo?.itemsLeft ?: 0) > 0

    companion object {
        /**
         * ignoreUnknownKeys lets JSON with keys this class lacks still decode.
         */
        private val json = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethods> {
            // The non-null assertion throws when the parcel holds no string here; writeToParcel
            // always writes one.
            override fun createFromParcel(parcel: Parcel): PaymentMethods =
                json.decodeFromString(serializer(), parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<PaymentMethods>(size)
        }
    }
}
