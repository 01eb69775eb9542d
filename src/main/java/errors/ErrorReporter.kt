package errors

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * The scope the checkout sheet launches a view model's tasks in, and the Adyen form of a payment
 * method the checkout offers.
 */
object ErrorReporter {
    /** The view model's own scope: its tasks are cancelled when the view model is cleared. */
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** The Adyen payment method in [methods]' Adyen payload (which must be set). */
    @JvmStatic
    fun toPaymentMethod(methods: PaymentMethods): PaymentMethod =
        PaymentMethod.SERIALIZER.deserialize(JSONObject(methods.adyenPayload!!))

    /** The stored Adyen payment method in [methods]' Adyen payload (which must be set). */
    @JvmStatic
    fun toStoredPaymentMethod(methods: PaymentMethods): StoredPaymentMethod =
        StoredPaymentMethod.SERIALIZER.deserialize(JSONObject(methods.adyenPayload!!))
}
