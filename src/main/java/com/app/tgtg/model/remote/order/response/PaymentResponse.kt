/*
 * Holds the result of a payment for an order, decoded from JSON by kotlinx.serialization, with
 * snake_case keys mapped to the properties and every field defaulting to null. Parcelable is
 * implemented by hand. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order, so any change to one must be
 * mirrored in the other.
 */
package com.app.tgtg.model.remote.order.response

import android.os.Parcel
import android.os.Parcelable
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.OrderStateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaymentResponse(
    @SerialName("failure_reason")
    val failureReason: String? = null,
    @SerialName("latest_change")
    val latestChange: LatestChange? = null,
    @SerialName("payment_id")
    val paymentId: String? = null,
    @SerialName("payment_provider")
    val paymentProvider: String? = null,
    @Serializable(with = OrderStateSerializer::class)
    val state: OrderState? = null,
    val payload: String? = null,
    @SerialName("biometrics_protected_secret")
    val secret: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    @SerialName("order_id")
    val orderId: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(failureReason)
        // The nullable nested object and the enum are each preceded by a 0/1 flag that tells the
        // reader whether a value follows, while plain strings rely on writeString accepting null.
        if (latestChange == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            latestChange.writeToParcel(out, flags)
        }
        out.writeString(paymentId)
        out.writeString(paymentProvider)

        if (state == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The state is stored by its enum name and rebuilt with valueOf, so renaming an
            // OrderState constant makes parcels that carry the old name fail to read.
            out.writeString(state.name)
        }
        out.writeString(payload)
        out.writeString(secret)
        out.writeString(userId)
        out.writeString(orderId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentResponse {
            return PaymentResponse(
                failureReason = parcel.readString(),
                latestChange = if (parcel.readInt() == 0) null else LatestChange.CREATOR.createFromParcel(parcel),
                paymentId = parcel.readString(),
                paymentProvider = parcel.readString(),
                state = if (parcel.readInt() == 0) null else OrderState.valueOf(parcel.readString()!!),
                payload = parcel.readString(),
                secret = parcel.readString(),
                userId = parcel.readString(),
                orderId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}
