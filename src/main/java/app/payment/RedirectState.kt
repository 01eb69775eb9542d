package app.payment

/** The payment redirect under way: its payment id and when the checkout was left for it (0 = none). */
class RedirectState(@JvmField val paymentId: String?, @JvmField val timestamp: Long)
