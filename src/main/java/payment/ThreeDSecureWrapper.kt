/*
 * Serializable PaymentState variant wrapping a ThreeDSecureObject; its SerialName, not the class
 * name, identifies it in encoded data.
 */
package payment

import com.app.tgtg.model.remote.order.ThreeDSecureObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.ThreeDS")
class ThreeDSecureWrapper(
    val obj: ThreeDSecureObject,
) : PaymentState()
