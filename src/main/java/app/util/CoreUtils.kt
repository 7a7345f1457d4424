/*
 * Collects small shared helpers: coroutine scope creation and launching, a context-switching
 * suspend call, animator grouping, ad session state checks, XPath node selection, argument checks,
 * list normalization and float math. In the coroutine part, launchCoroutine picks a coroutine type
 * by start mode and starts it. runWithContext either runs in place, runs undispatched with a
 * swapped thread context, or moves to another dispatcher, and both in-place paths finish through
 * startUndispatchedOrReturn. The check functions keep no state and report failure only by
 * throwing. The file-level suppressions let the code reach internal kotlinx.coroutines members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")
@file:JvmName("CoreUtils")

package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Looper
import android.text.TextUtils
import g8.AdSession
import g8.Owner
import java.util.Collections
import javax.xml.xpath.XPathConstants
import javax.xml.xpath.XPathExpressionException
import javax.xml.xpath.XPathFactory
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.hypot
import kotlin.reflect.KClass
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DispatchedCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl
import kotlinx.coroutines.UndispatchedCoroutine
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlinx.coroutines.unboxState
import org.w3c.dom.NodeList
import xml.XmlNode

/**
 * Creates a scope for [context], adding a new job when the context has none.
 */
fun createScope(context: CoroutineContext): CoroutineScope {
    // JobImpl(null) has no parent, so the added job is a root for everything launched in this
    // scope.
    return ContextScope(if (context[Job] == null) context + JobImpl(null) else context)
}

/**
 * Mutates the caller's list: a 0-to-0 ValueAnimator lasting as long as the latest-ending animator
 * is inserted at index 0. For example, animators (delay 100, duration 300) and (delay 0, duration
 * 250) give a placeholder of 400 ms.
 */
fun playAllTogether(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
    var totalDuration = 0L
    animators.forEach { animator ->
        totalDuration = maxOf(totalDuration, animator.startDelay + animator.duration)
    }
    val mainAnimator = ValueAnimator.ofInt(0, 0)
    mainAnimator.duration = totalDuration
    animators.add(0, mainAnimator)
    animatorSet.playTogether(animators)
}

fun checkMainThread() {
    // Compares looper identity, so any thread without the main looper throws, including threads
    // with no looper at all.
    if (Looper.myLooper() !== Looper.getMainLooper()) {
        throw IllegalStateException("Must be invoked from the main thread.")
    }
}

fun AdSession.checkNotFinished() {
    // Only the finished flag is checked, so a session that has not started yet passes.
    if (isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

/**
 * Requires isStarted set and isFinished unset, so it is stricter than checkNotFinished.
 */
fun AdSession.checkStarted() {
    // Started is tested first, so a session that is both unstarted and finished reports "not
    // started".
    if (!isStarted) {
        throw IllegalStateException("AdSession is not started")
    }
    if (isFinished) {
        throw IllegalStateException("AdSession is finished")
    }
}

fun selectNodes(expression: String, item: Any): List<XmlNode> {
    // A new XPathFactory is created on every call, and no XPath object is shared between calls.
    val xPath = XPathFactory.newInstance().newXPath()
    val outList = mutableListOf<XmlNode>()

    try {
        // An invalid expression throws here, before the loop, so the caller gets an empty list
        // rather than an exception.
        val nodeList = xPath.evaluate(expression, item, XPathConstants.NODESET) as NodeList
        for (nodeIndex in 0 until nodeList.length) {
            outList.add(XmlNode(nodeList.item(nodeIndex)))
        }
    } catch (ignored: XPathExpressionException) {
    }
    return outList
}

/**
 * Throws IllegalArgumentException, not NullPointerException, and declares no contract, so callers
 * get no smart cast from it.
 */
fun checkNotNull(value: Any?, message: String) {
    if (value == null) {
        throw IllegalArgumentException(message)
    }
}

fun <T> T.toSingletonList(): List<T> {
    // Collections.singletonList is immutable, so add or remove on the result throws.
    return Collections.singletonList(this)
}

fun <T> List<T>.normalizeList(): List<T> {
    val size = size
    // An empty input yields a fresh empty list instead of the caller's list.
    if (size == 0) {
        return listOf()
    }
    // A one-element list is copied into an immutable singleton, while two or more elements return
    // the same instance, so for example [a, b] comes back unchanged.
    return if (size == 1) get(0).toSingletonList() else this
}

fun checkImpressionAllowed(adSession: AdSession) {
    // The call passes only when the impression owner is Owner.NATIVE, and any other value throws.
    val owner = adSession.owners.impressionOwner
    if (Owner.NATIVE !== owner) {
        throw IllegalStateException("Impression event is not expected from the Native AdSession")
    }
}

fun checkNotEmpty(str: String?, errorMessage: String) {
    // TextUtils.isEmpty is true for both null and a zero-length string, so either one throws.
    if (TextUtils.isEmpty(str)) {
        throw IllegalArgumentException(errorMessage)
    }
}

fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    // Euclidean distance: the points (0,0) and (3,4) give 5.
    return hypot((x2 - x1), (y2 - y1)).toFloat()
}

/**
 * Linearly interpolate between `(0,nonTweenedValue)` and `(1,tweenedValue)`, returning the result
 * for `v`.
 */
fun lerp(nonTweenedValue: Float, tweenedValue: Float, v: Float): Float {
    // For example, lerp(10, 20, 0.25) = 7.5 + 5 = 12.5. Values of v outside 0..1 extrapolate past
    // either end.
    return nonTweenedValue * (1f - v) + tweenedValue * v
}


@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toBoxedClass(): Class<T> =
    when (java.isPrimitive) {
        false -> java as Class<T>

        true -> (when (java.name) {
            "boolean" -> Boolean::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "void" -> Void::class.java
            else -> java
        } as Class<T>)
    }

/**
 * Starts [block] as a child of this scope and returns its job.
 */
fun CoroutineScope.launchCoroutine(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Elements in context replace the scope's elements that have the same key.
    var newContext = coroutineContext + context
    // A context without an interceptor runs on the default dispatcher
    if (newContext !== Dispatchers.Default && newContext[ContinuationInterceptor] == null) {
        newContext += Dispatchers.Default
    }
    // Only the lazy variant keeps the block and starts inactive. The others are created active,
    // and the block is passed at start.
    val coroutine: AbstractCoroutine<Unit> = if (start == CoroutineStart.LAZY) {
        LazyStandaloneCoroutine(newContext, block)
    } else {
        StandaloneCoroutine(newContext, true)
    }
    // The coroutine's constructor has already attached it to the parent, so the parent tracks this
    // child and can cancel it.
    when (start) {
        CoroutineStart.DEFAULT -> coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        // Nothing runs yet: LazyStandaloneCoroutine.onStart launches the block when the job is
        // started or joined.
        CoroutineStart.LAZY -> Unit
        CoroutineStart.ATOMIC ->
            block.createCoroutineUnintercepted(coroutine, coroutine).intercepted().resume(Unit)
        CoroutineStart.UNDISPATCHED -> {
            // Runs the block in the caller's thread until its first suspension
            val result = try {
                val startContext = coroutine.context
                // Installs thread-local context elements for the block. The finally block restores
                // them, so the caller's thread is left unchanged even when the block throws.
                val oldValue = updateThreadContext(startContext, null)
                try {
                    @Suppress("UNCHECKED_CAST")
                    (block as (CoroutineScope, Continuation<Unit>) -> Any?).invoke(coroutine, coroutine)
                } finally {
                    restoreThreadContext(startContext, oldValue)
                }
            } catch (e: Throwable) {
                // A synchronous throw completes the coroutine exceptionally, and launching returns
                // at once.
                coroutine.resumeWithException(e)
                return coroutine
            }
            // When the block finishes without suspending, its value completes the coroutine here.
            // Otherwise the block resumes the coroutine itself later.
            if (result !== COROUTINE_SUSPENDED) {
                @Suppress("UNCHECKED_CAST")
                (coroutine as Continuation<Any?>).resume(result)
            }
        }
    }
    return coroutine
}

/**
 * Runs [block] in the caller's thread and returns its result, or [COROUTINE_SUSPENDED]
 * when it suspends or still waits for children.
 */
fun <T, R> ScopeCoroutine<T>.startUndispatchedOrReturn(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as (R, Continuation<T>) -> Any?).invoke(receiver, this)
    } catch (e: Throwable) {
        // Wrapping the throwable lets makeCompletingOnce treat it as a failure instead of as a
        // normal result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = makeCompletingOnce(result)
    // The block is done but its children are still running, so the caller is suspended until they
    // finish.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        // A failure is rethrown straight to the caller instead of being returned as a value.
        throw state.cause
    }
    return state.unboxState()
}

/**
 * Calls [block] with the caller's context extended by [context] and returns its result.
 */
suspend fun <T> runWithContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext + context
        val job = newContext[Job]
        // The call fails fast with the cancellation cause if the resulting job is already
        // cancelled or completed.
        if (job != null && !job.isActive) {
            throw job.getCancellationException()
        }
        // Identity equality means nothing was added, so the block runs in place with no dispatch
        // and no thread-context swap.
        if (newContext === oldContext) {
            val coroutine = ScopeCoroutine(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // A different dispatcher: start the block on it and suspend until it completes
        if (newContext[ContinuationInterceptor] != oldContext[ContinuationInterceptor]) {
            val coroutine = DispatchedCoroutine(newContext, uCont)
            coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
            // getResult returns the value if the block already completed, and otherwise returns
            // COROUTINE_SUSPENDED.
            return@suspendCoroutineUninterceptedOrReturn coroutine.getResult()
        }
        // The dispatcher is the same but other elements differ, so the block runs undispatched
        // with the new elements installed on this thread.
        val coroutine = UndispatchedCoroutine(newContext, uCont)
        val oldValue = updateThreadContext(newContext, null)
        try {
            coroutine.startUndispatchedOrReturn(coroutine, block)
        } finally {
            restoreThreadContext(newContext, oldValue)
        }
    }

/**
 * A launched coroutine: its unhandled failure goes to the context's exception handler.
 */
private open class StandaloneCoroutine(parentContext: CoroutineContext, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, true, active) {
    override fun handleJobException(exception: Throwable): Boolean {
        // Returning true marks the exception as handled once it has been passed to the context's
        // handler.
        handleCoroutineException(context, exception)
        return true
    }
}

/**
 * A lazily launched coroutine: the block starts when the job is started or joined.
 */
private class LazyStandaloneCoroutine(
    parentContext: CoroutineContext,
    private val block: suspend CoroutineScope.() -> Unit
) : StandaloneCoroutine(parentContext, false) {
    override fun onStart() {
        // CoroutineStart.DEFAULT starts the stored block cancellably through the context's
        // dispatcher.
        CoroutineStart.DEFAULT(block, this, this)
    }
}
