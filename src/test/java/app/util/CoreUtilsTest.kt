/*
 * Exercises the small shared helpers under Robolectric, so Android classes such as ValueAnimator,
 * AnimatorSet and the main looper behave as on a device. Each test feeds a helper boundary inputs
 * and asserts the exact result, message or exception type it must give. The state checks are
 * verified by their message text, so those messages are part of what the tests hold fixed, and
 * changing their wording breaks these tests.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Application
import g8.AdSession
import g8.Owner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreUtilsTest {

    /**
     * Returns the message of the IllegalStateException that block throws. If block returns
     * normally, fail throws an AssertionError, which this catch does not take, so the test fails.
     * The null only gives the try branch a String? type.
     */
    private fun throwsIllegalState(block: () -> Unit): String? =
        try {
            block()
            fail("expected IllegalStateException")
            null
        } catch (e: IllegalStateException) {
            e.message
        }

    @Test
    fun playAllTogetherSpansTheLongestAnimator() {
        // Delay 100 plus duration 200 spans 300 ms, longer than the second animator's 250. The
        // list is mutable because the assertions below expect playAllTogether to add a third
        // animator at its front with that 300 ms duration, and to play all three in the set.
        val animators = mutableListOf<Animator>(
            ValueAnimator.ofInt(0, 1).apply { startDelay = 100; duration = 200 },
            ValueAnimator.ofInt(0, 1).apply { duration = 250 })
        val set = AnimatorSet()
        playAllTogether(set, animators)
        assertEquals(3, animators.size)
        assertEquals(300L, animators[0].duration)
        assertEquals(3, set.childAnimations.size)
    }

    @Test
    fun checkMainThreadRejectsOtherThreads() {
        checkMainThread()
        var error: Throwable? = null
        // join makes the write to error visible here before it is read.
        Thread { error = runCatching { checkMainThread() }.exceptionOrNull() }.apply { start(); join() }
        assertEquals("Must be invoked from the main thread.", error!!.message)
    }

    @Test
    fun adSessionChecks() {
        val session = AdSession()
        session.checkNotFinished()
        assertEquals("AdSession is not started", throwsIllegalState { session.checkStarted() })
        session.isStarted = true
        session.checkStarted()
        session.isFinished = true
        assertEquals("AdSession is finished", throwsIllegalState { session.checkNotFinished() })
        // The finished state is checked first: with both flags set, checkStarted reports that the
        // session is finished.
        assertEquals("AdSession is finished", throwsIllegalState { session.checkStarted() })

        session.owners.impressionOwner = Owner.NATIVE
        checkImpressionAllowed(session)
        session.owners.impressionOwner = Owner.JAVASCRIPT
        throwsIllegalState { checkImpressionAllowed(session) }
    }

    @Test
    fun selectNodesEvaluatesXPathAndGivesEmptyForABadExpression() {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse("<a><b>one</b><b>two</b></a>".byteInputStream())
        assertEquals(listOf("one", "two"), selectNodes("/a/b", document).map { it.node.textContent })
        // A malformed expression yields an empty list rather than an exception.
        assertTrue(selectNodes("/a/[", document).isEmpty())
    }

    @Test
    fun argumentChecksAndSmallMath() {
        checkNotNull("x", "message")
        val nullError = runCatching { checkNotNull(null, "was null") }.exceptionOrNull()
        assertTrue(nullError is IllegalArgumentException && nullError.message == "was null")
        // Only empty or null text is rejected; whitespace passes.
        checkNotEmpty(" ", "empty")
        assertTrue(runCatching { checkNotEmpty("", "empty") }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { checkNotEmpty(null, "empty") }.exceptionOrNull() is IllegalArgumentException)

        val two = listOf(1, 2)
        assertSame(two, two.normalizeList())
        assertEquals(listOf(1), listOf(1).normalizeList())
        assertEquals(emptyList<Int>(), emptyList<Int>().normalizeList())

        assertEquals(5f, distance(0f, 0f, 3f, 4f), 0f)
        assertEquals(12.5f, lerp(10f, 20f, 0.25f), 0f)
        // There is no clamping: t = 2 gives 10 + (20 − 10) × 2 = 30, while t = 0.25 gives 12.5
        // above.
        assertEquals(30f, lerp(10f, 20f, 2f), 0f)
        assertSame(Integer::class.java, Int::class.toBoxedClass())
        // Primitive classes map to their wrappers, void included, and a reference class comes back
        // unchanged.
        assertSame(Void::class.java, Void.TYPE.kotlin.toBoxedClass())
        assertSame(String::class.java, String::class.toBoxedClass())
    }
}
