// Stand-in for kotlinx.coroutines' main dispatcher base under its shrunk name (ma.a1_2): a
// CoroutineDispatcher whose dispatch goes to I, isDispatchNeeded to J, with N the immediate variant
// and U the internal description (null, as for any dispatcher that is not the installed Main).
package ma

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

abstract class a1_2 : CoroutineDispatcher() {
    abstract fun I(context: CoroutineContext, block: Runnable)

    open fun J(context: CoroutineContext): Boolean = true

    abstract fun N(): a1_2

    fun U(): String? = null

    final override fun dispatch(context: CoroutineContext, block: Runnable) = I(context, block)

    final override fun isDispatchNeeded(context: CoroutineContext): Boolean = J(context)
}
