/*
 * Creates Android Handlers, asynchronous when asked, and builds a main-looper dispatcher from one.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper

public object HandlerFactory {
    @JvmStatic
    fun createHandler(looper: Looper, async: kotlin.Boolean): Handler {
        if (!async) {
            return Handler(looper)
        }
        // From API 28 the async handler comes from createAsync. Older versions try the
        // three-argument constructor with the async flag and fall back to a plain handler if it is
        // missing.
        if (Build.VERSION.SDK_INT >= 28) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        }
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                kotlin.Boolean::class.javaPrimitiveType!!
            )
        } catch (e: NoSuchMethodException) {
            return Handler(looper)
        }
        return constructor.newInstance(looper, null, true)
    }

    // Main looper dispatcher, built when this class is loaded; null if that fails
    private val MAIN_DISPATCHER: HandlerDispatcherBase? = kotlin.runCatching {
        // The immediate flag is false, so every block is posted.
        HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
    }.getOrNull()
}
