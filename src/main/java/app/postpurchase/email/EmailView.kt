package app.postpurchase.email

/** The email prompt's view; a tap on its button goes to [callback]. */
class EmailView(@JvmField val callback: Callback) {
    fun interface Callback {
        fun onButtonClicked()
    }
}
