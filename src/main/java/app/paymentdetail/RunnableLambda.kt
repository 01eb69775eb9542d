/*
 * Adapts a Runnable to () -> Unit; invoking with a null runnable throws.
 */
package app.paymentdetail

class RunnableLambda(
        val runnable: Runnable?
) : () -> Unit {

    override fun invoke() {
        runnable!!.run()
    }

}
