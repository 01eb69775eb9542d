/*
 * Fetches the stored encrypted card data for the chosen card and decrypts it locally with the key
 * pair's private key. It then wraps the plaintext in an Adyen authorization payload for
 * payForOrder. Any exception while fetching or decrypting ends in fail(methods), and no payment
 * call is made.
 */
package app.checkout.async

import android.util.Base64
import com.app.tgtg.activities.checkout.viewmodels.PaymentViewModel
import com.app.tgtg.model.remote.order.AuthorizationPayload
import com.app.tgtg.model.remote.payment.AdyenCustomPayload
import com.app.tgtg.model.remote.payment.PaymentMethods
import java.nio.charset.Charset
import java.security.KeyPair
import javax.crypto.Cipher

/**
 * Coroutine driver for payWithBiometrics.
 */
internal class PayWithBiometricsContinuation(
    private val model: PaymentViewModel,
    private val methods: PaymentMethods,
    private val keyPair: KeyPair?,
    private val adyenPublicKey: String,
    private val idempotencyKey: String,
    private val amount: Long
) {
    suspend operator fun invoke() {
        // Retrieve the stored cipher text and decrypt it locally.
        val paymentData = try {
            val keyStore = model.rsaKeyStore
            val encryptedData = model.api.service.cardData(methods.cardIdentifier)
            // A null keyPair or private key throws here, and the catch below routes that to
            // fail(methods).
            val privatePrivateKey = keyPair!!.private!!
            keyStore.cipher.init(Cipher.DECRYPT_MODE, privatePrivateKey)
            // The stored data is Base64 text, so it is decoded to bytes before decryption and the
            // result is read as UTF-8.
            val decrypted = keyStore.cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
            String(decrypted, Charset.forName("UTF-8"))
        } catch (e: Exception) {
            model.fail(methods)
            return
        }

        val payload = AuthorizationPayload(
            paymentData = paymentData,
            deductionPaymentType = methods.paymentType!!.name,
            platformId = "adyenAuthorizationPayload",
            purchaseData = AdyenCustomPayload(adyenPublicKey, methods.cardIdentifier).toJson()
        )

        // Reached only when decryption succeeded; idempotencyKey and amount pass through
        // unchanged.
        model.payForOrder(payload, methods, idempotencyKey, amount)
    }
}
