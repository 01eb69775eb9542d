/*
 * Failed payment state wrapping a Throwable. Encoding it needs a contextual Throwable serializer
 * in the module.
 */
package payment

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.app.tgtg.activities.checkout.PaymentState.Fail.Thrown")
internal class PaymentStateFailThrown(
    @Contextual val throwable: Throwable
) : PaymentState()
