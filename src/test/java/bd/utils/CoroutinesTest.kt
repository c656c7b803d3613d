/*
 * Checks two bd.utils helpers. tryCatching turns a block's value or thrown error into a result,
 * read through valueOrNull and onFailure, but rethrows CancellationException. retryWithTimeout
 * reruns a suspending block whose attempt runs past the timeout. The last test combines them to
 * show that running out of attempts surfaces as a TimeoutException that tryCatching catches.
 */
package bd.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import java.util.concurrent.TimeoutException

class CoroutinesTest {

    @Test
    fun tryCatchingKeepsTheValueOrTheErrorButLetsCancellationThrough() {
        assertEquals(4, tryCatching { 2 + 2 }.valueOrNull())

        var caught: Throwable? = null
        // onFailure is infix and returns the result, so the failed result is both observed and
        // kept.
        val failed = tryCatching<Int> { throw IllegalStateException("broken") } onFailure { caught = it }
        assertNull(failed.valueOrNull())
        assertTrue(caught is IllegalStateException)

        try {
            // Cancellation must propagate out of tryCatching rather than become a failed result.
            tryCatching { throw CancellationException("stop") }
            fail("cancellation was caught")
        } catch (expected: CancellationException) {
        }
    }

    @Test
    fun retryWithTimeoutRetriesAnAttemptThatTimesOut() = runBlocking {
        var attempts = 0
        // The first attempt sleeps 1000 ms against a 100 ms limit and is cut off; the second
        // returns at once, so attempts ends at 2.
        val value = retryWithTimeout(maxAttempts = 3, timeout = 100L) {
            attempts++
            if (attempts == 1) delay(1_000)
            "answer"
        }
        assertEquals("answer", value)
        assertEquals(2, attempts)
    }

    @Test
    fun aTimeoutThatUsesUpTheAttemptsIsAFailureNotACancellation() = runBlocking {
        var error: Throwable? = null
        val result = tryCatching {
            retryWithTimeout<String?>(maxAttempts = 1, timeout = 50L) {
                delay(1_000)
                "late"
            }
        }.onFailure { error = it }
        assertNull(result.valueOrNull())
        // A java.util.concurrent TimeoutException is required. The kotlinx timeout exception is a
        // CancellationException, so tryCatching would have rethrown it.
        assertTrue(error is TimeoutException)
    }
}
