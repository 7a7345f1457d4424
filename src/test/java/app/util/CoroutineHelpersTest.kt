/*
 * Checks how the coroutine helpers build scopes, start jobs in each CoroutineStart mode, switch
 * context and dispatch through an Android Handler. Tests that must wait on coroutines run inside
 * runBlocking. The dispatcher test drives the Robolectric main looper by hand, so posted work runs
 * only when idle() is called. Dispatchers.Unconfined is used where a test needs the body to run
 * inside the launching call, so its effects can be asserted at once.
 */
package app.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.dispatch.HandlerDispatcher
import app.dispatch.HandlerFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutineHelpersTest {

    @Test
    fun createScopeAddsAJobOnlyWhenTheContextHasNone() {
        // A context without a Job gets a new one, so the scope can be cancelled. A supplied Job is
        // kept as the same instance.
        assertTrue(createScope(EmptyCoroutineContext).coroutineContext[Job] != null)
        val job = Job()
        assertSame(job, createScope(job).coroutineContext[Job])
    }

    @Test
    fun launchCoroutineRunsInEachStartMode() = runBlocking {
        val scope = createScope(EmptyCoroutineContext)
        var thread: Thread? = null
        scope.launchCoroutine { thread = Thread.currentThread() }.join()
        // With no dispatcher in the context, the body runs on a Dispatchers.Default worker, whose
        // thread names start with DefaultDispatcher.
        assertTrue(thread!!.name, thread!!.name.startsWith("DefaultDispatcher"))

        var lazyRan = false
        val lazy = scope.launchCoroutine(start = CoroutineStart.LAZY) { lazyRan = true }
        // LAZY leaves the job inactive and the body unrun until join starts it.
        assertFalse(lazy.isActive)
        assertFalse(lazyRan)
        lazy.join()
        assertTrue(lazyRan)

        val caller = Thread.currentThread()
        var undispatchedThread: Thread? = null
        val undispatched = scope.launchCoroutine(start = CoroutineStart.UNDISPATCHED) {
            undispatchedThread = Thread.currentThread()
            yield()
        }
        // UNDISPATCHED runs the body on the calling thread up to its first suspension, the yield,
        // before launchCoroutine returns.
        assertSame(caller, undispatchedThread)
        undispatched.join()
    }

    @Test
    fun atomicStartRunsEvenInACancelledScopeWhereDefaultDoesNot() = runBlocking {
        // The scope's Job is cancelled before anything launches. ATOMIC still runs the body once,
        // while the default start sees the cancellation and completes the job without running it.
        val cancelled = createScope(Job().apply { cancel() } + Dispatchers.Unconfined)
        var atomicRan = false
        var defaultRan = false
        cancelled.launchCoroutine(start = CoroutineStart.ATOMIC) { atomicRan = true }.join()
        cancelled.launchCoroutine { defaultRan = true }.join()
        assertTrue(atomicRan)
        assertFalse(defaultRan)
    }

    @Test
    fun throwBeforeFirstSuspensionCompletesTheJobExceptionally() {
        var handled: Throwable? = null
        val scope = createScope(CoroutineExceptionHandler { _, e -> handled = e } + Dispatchers.Unconfined)
        // With UNDISPATCHED and Unconfined the body throws inside this call. So the job is already
        // cancelled when launchCoroutine returns, and the scope's CoroutineExceptionHandler has
        // already received the exception.
        val job = scope.launchCoroutine(start = CoroutineStart.UNDISPATCHED) { throw IllegalStateException("boom") }
        assertTrue(job.isCancelled)
        assertEquals("boom", handled!!.message)
    }

    @Test
    fun launchedChildIsCancelledWithItsScope() = runBlocking {
        val scope = createScope(Dispatchers.Default)
        val child = scope.launchCoroutine { kotlinx.coroutines.delay(60_000) }
        // Cancelling the scope's Job cancels the child and ends its minute-long delay, so join
        // returns promptly.
        scope.coroutineContext[Job]!!.cancel()
        child.join()
        assertTrue(child.isCancelled)
    }

    @Test
    fun runWithContextInPlaceOnAnotherDispatcherAndWhenCancelled() = runBlocking {
        val caller = Thread.currentThread()
        // An empty context switches nothing: the block runs on the caller's thread and its value
        // is returned.
        assertSame(caller, runWithContext(EmptyCoroutineContext) { Thread.currentThread() })

        val executor = Executors.newSingleThreadExecutor { Thread(it, "other") }
        try {
            var childDone = false
            val name = runWithContext(executor.asCoroutineDispatcher()) {
                // The child yields, so it cannot finish before the block returns. childDone being
                // true shows that runWithContext waits for children launched inside the block, as
                // withContext does.
                launch { yield(); childDone = true }
                Thread.currentThread().name
            }
            assertEquals("other", name)
            assertTrue(childDone)
        } finally {
            executor.shutdown()
        }

        var ran = false
        try {
            // A context holding a cancelled Job throws CancellationException before the block
            // runs.
            runWithContext(Job().apply { cancel() }) { ran = true }
            fail("a cancelled job must fail at once")
        } catch (expected: CancellationException) {
        }
        assertFalse(ran)
    }

    @Test
    fun handlerDispatcherPostsAndItsImmediateVariantRunsInPlace() {
        val handler = Handler(Looper.getMainLooper())
        val dispatcher = HandlerDispatcher(handler, "main", false)
        var ran = false
        // This dispatcher always posts: the runnable waits in the main looper until idle() runs
        // it.
        assertTrue(dispatcher.isDispatchNeeded(EmptyCoroutineContext))
        dispatcher.dispatch(EmptyCoroutineContext, Runnable { ran = true })
        assertFalse(ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)

        val immediate = dispatcher.immediate
        // The immediate variant runs in place on the main thread, is its own immediate, and equals
        // the dispatcher it came from. A dispatcher over another Handler instance is not equal,
        // even with the same looper and name.
        assertFalse(immediate.isDispatchNeeded(EmptyCoroutineContext))
        assertSame(immediate, immediate.immediate)
        assertEquals(dispatcher, immediate)
        assertEquals(dispatcher.hashCode(), immediate.hashCode())
        assertNotEquals(dispatcher, HandlerDispatcher(Handler(Looper.getMainLooper()), "main", false))
        assertEquals("main.immediate", immediate.toString())

        // A Handler created as asynchronous marks each message it enqueues asynchronous, so the
        // flag read after sending shows which kind createHandler built.
        assertTrue(sentMessage(HandlerFactory.createHandler(Looper.getMainLooper(), true)).isAsynchronous)
        assertFalse(sentMessage(HandlerFactory.createHandler(Looper.getMainLooper(), false)).isAsynchronous)
    }

    private fun sentMessage(handler: Handler): Message {
        val message = Message.obtain(handler, Runnable { })
        handler.sendMessage(message)
        return message
    }
}
