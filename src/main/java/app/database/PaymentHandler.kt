/*
 * Contract for code that acts on a payment's id and state.
 */
package app.database

interface PaymentHandler {
    suspend fun handlePayment(paymentData: PaymentData)
}
