package app.autorefund

/**
 * What the automatic refund screen's view asks of its presenter.
 */
interface AutoRefundContract {
    /** Refund to the original means of payment. */
    fun onRefundOriginalPaymentClicked()

    /** No refund wanted. */
    fun onRefuseRefundClicked()

    /** The confirmation was closed: the screen ends. */
    fun onCloseClicked()
}
