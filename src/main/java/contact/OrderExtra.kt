/*
 * Carries the context of a contact-us request between screens as a Parcelable. The primary
 * constructor derives orderId and hasOrder from the given order, and callers may then set the
 * public properties. The private Parcel constructor restores all six fields that writeToParcel
 * wrote.
 */
package contact

import android.os.Parcel
import android.os.Parcelable
import app.contactoptions.ContactReason
import com.app.tgtg.model.remote.Order

/**
 * Where a contact-us request comes from, handed to ContactUsActivity under the extra "entryData":
 * the order it is about (or only its id, e.g. from a "contactus/order" deep link), who writes,
 * the preselected reason, and whether it came from a notification.
 */
class OrderExtra(
    var order: Order? = null,
    var reason: ContactReason? = null
) : Parcelable {

    /**
     * This is taken from the order passed in at construction, and later changes to order do not
     * update it.
     */
    var orderId: String? = order?.orderId
    var sender: OrderParty? = null
    var hasOrder: Boolean = order != null
    var fromNotification: Boolean = false

    /**
     * Order and reason pass through the primary constructor. The remaining reads then overwrite
     * the derived defaults, in write order.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readParcelable<Order>(Order::class.java.classLoader),
        parcel.readString()?.let { ContactReason.valueOf(it) }
    ) {
        orderId = parcel.readString()
        // A name that OrderParty does not contain makes valueOf throw IllegalArgumentException.
        sender = parcel.readString()?.let { OrderParty.valueOf(it) }
        hasOrder = parcel.readInt() != 0
        fromNotification = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(order, flags)
        dest.writeString(reason?.name)
        dest.writeString(orderId)
        dest.writeString(sender?.name)
        dest.writeInt(if (hasOrder) 1 else 0)
        dest.writeInt(if (fromNotification) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderExtra> = object : Parcelable.Creator<OrderExtra> {
            override fun createFromParcel(parcel: Parcel): OrderExtra = OrderExtra(parcel)
            override fun newArray(size: Int): Array<OrderExtra?> = arrayOfNulls(size)
        }
    }
}
