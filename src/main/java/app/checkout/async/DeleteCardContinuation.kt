/*
 * Removes a saved card and reports each outcome to getDeleteCardState as a pair of success flag
 * and list position. In the first phase the method waits one second, posts (true, position), then
 * clears the card's AppSettings entries and its DAO row. A failure in that phase posts (false,
 * position) and returns, so the keystore is left untouched. The second phase deletes the
 * AndroidKeyStore entry named by the card identifier, and a failure there posts (false, position)
 * after the earlier true.
 */
package app.checkout.async

import app.database.UserSession
import app.settings.AppSettings
import app.database.deleteCard
import com.app.tgtg.activities.checkout.viewmodels.EmbeddedCheckoutViewModel
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.payment.request.DeleteCardRequest
import kotlinx.coroutines.delay
import java.security.KeyStore

internal suspend fun EmbeddedCheckoutViewModel.deleteCard(
    methods: PaymentMethods,
    position: Int,
) {
    try {
        // A null paymentProvider throws here and leads to the false result.
        val paymentProvider = methods.paymentProvider!!
        val cardIdentifier = methods.cardIdentifier
        val userId = UserSession.instance.user.userId
        // The request is built but not sent.
        DeleteCardRequest(paymentProvider, cardIdentifier, userId)
        delay(1_000L)
        // Success is posted before the local cleanup, so an observer can receive true and then
        // false for the same position.
        getDeleteCardState().postValue(Pair(true, position))
        AppSettings.clearCardIdentifier(methods.cardIdentifier!!)
        AppSettings.clearCardType(methods.cardIdentifier)
        AppSettings.clearCardAlias(methods.cardIdentifier)
        cardRepository.cardDao.deleteCard(methods.cardIdentifier!!)
    } catch (error: Exception) {
        getDeleteCardState().postValue(Pair(false, position))
        return
    }

    try {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.deleteEntry(methods.cardIdentifier)
    } catch (error: Exception) {
        getDeleteCardState().postValue(Pair(false, position))
    }
}
