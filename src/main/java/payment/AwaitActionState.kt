package payment

import com.adyen.checkout.components.model.payments.response.Action
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The provider asks the user to confirm the payment in another app (Adyen "await" action, e.g.
 * MB WAY or BLIK): the payment screen waits for the confirmation.
 */
@Serializable
@SerialName("com.app.tgtg.activities.checkout.PaymentState.Adyen.AwaitAction")
class AwaitActionState(@Contextual val action: Action) : PaymentState()
