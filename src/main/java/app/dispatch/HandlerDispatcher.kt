package app.dispatch

import android.os.Handler
import android.os.Looper
import x9.f_2

public class HandlerDispatcher
public constructor(public val handler: Handler, public val name: kotlin.String?, public val immediate: kotlin.Boolean) : HandlerDispatcherBase() {
    @Volatile
    public var _immediate: app.dispatch.HandlerDispatcher? = if (immediate) this else null

    // Variant that runs blocks in place when already on the handler's looper
    public val immediateDispatcher: app.dispatch.HandlerDispatcher =
        _immediate ?: app.dispatch.HandlerDispatcher(handler, name, true).also { _immediate = it }

    public override fun I(context: f_2, block: Runnable) {
        handler.post(block)
    }

    // Dispatch is needed unless this is the immediate variant and the caller already runs on the
    // handler's looper.
    public override fun J(context: f_2): kotlin.Boolean {
        return !immediate || Looper.myLooper() != handler.looper
    }

    public override fun N(): ma.a1_2 {
        return immediateDispatcher
    }

    // Equality and hash depend only on handler identity, so the immediate and plain variants over
    // one handler compare equal.
    public override fun equals(other: Any?): kotlin.Boolean {
        return other is app.dispatch.HandlerDispatcher && other.handler === handler
    }

    public override fun hashCode(): kotlin.Int {
        return System.identityHashCode(handler)
    }

    public override fun toString(): kotlin.String {
        return U() ?: (name ?: handler.toString()).let { if (immediate) it + ".immediate" else it }
    }
}
