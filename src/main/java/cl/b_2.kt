package cl

import bl.d_2
import dl.g
import app.functions.p_2

/**
 * Runs [b] on [c] with this continuation on the first resumption and hands back
 * the delivered result on the second; any further resumption fails.
 */
class b_2(
    completion: d_2<Any?>,
    val b: p_2<Any?, Any?, Any?>,
    val c: Any?,
) : g(completion) {
    /**
     * Resumption counter: 0 runs the block, 1 returns the delivered result, any later value fails.
     */
    var a = 0

    /**
     * A second call returns the block's result as delivered; a third call throws.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (a) {
            0 -> {
                a = 1
                vb.g.T(result)
                b.invoke(c, this)
            }
            1 -> {
                a = 2
                vb.g.T(result)
                result
            }
            else -> error("This coroutine had already completed")
        }
    }
}
