/*
 * Coroutine dispatcher that runs blocks by posting them to an Android Handler. Its immediate
 * variant skips posting when the caller is already on the handler's looper. Two dispatchers are
 * equal whenever they share the same handler, whatever their immediate flag.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext

public class HandlerDispatcher
public constructor(public val handler: Handler, public val name: kotlin.String?, private val invokeImmediately: kotlin.Boolean) : HandlerDispatcherBase() {
    // An immediate dispatcher points at itself here, so its immediate property reuses it instead
    // of building another.
    @Volatile
    public var _immediate: app.dispatch.HandlerDispatcher? = if (invokeImmediately) this else null

    // Variant that runs blocks in place when already on the handler's looper
    public override val immediate: app.dispatch.HandlerDispatcher =
        _immediate ?: app.dispatch.HandlerDispatcher(handler, name, true).also { _immediate = it }

    public override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    public override fun isDispatchNeeded(context: CoroutineContext): kotlin.Boolean {
        // Posting is skipped only for an immediate dispatcher called on the handler's own looper.
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    public override fun equals(other: Any?): kotlin.Boolean {
        return other is app.dispatch.HandlerDispatcher && other.handler === handler
    }

    public override fun hashCode(): kotlin.Int {
        return System.identityHashCode(handler)
    }

    public override fun toString(): kotlin.String {
        // Without an internal name, this falls back to the given name or the handler, with
        // .immediate appended for the immediate variant.
        return toStringInternalImpl() ?: (name ?: handler.toString()).let { if (invokeImmediately) it + ".immediate" else it }
    }
}
