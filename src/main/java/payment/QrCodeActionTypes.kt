/*
 * Holds an Adyen QrCodeAction as a PaymentState subtype; the @Contextual action is encoded by a
 * serializer registered at runtime.
 */
package payment

import com.adyen.checkout.components.model.payments.response.QrCodeAction
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.QrActionAction")
class QrCodeActionTypes(@Contextual val action: QrCodeAction) : PaymentState()
