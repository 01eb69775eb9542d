package cl

import bl.d_2
import bl.f_2
import app.functions.p_2

/**
 * Like [b_2], but built on a base that also carries a coroutine context.
 */
class c_2(
    completion: d_2<Any?>,
    context: f_2,
    val b: p_2<Any?, Any?, Any?>,
    val c: Any?,
) : dl.c_2(completion, context) {
    /**
     * Same 0, 1, then error sequence as in b_2; the state is not reset, so an instance is single
     * use.
     */
    var a = 0

    /**
     * On the first call the block receives this object as its continuation, so a suspended block
     * resumes here with state 1.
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
