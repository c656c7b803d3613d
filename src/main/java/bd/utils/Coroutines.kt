package bd.utils

import bx.logging.Log
import bx.system.Cx
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeoutException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Counts the last attempt too: two guarded tries, then one whose failure reaches the caller.
 */
private const val AUTO_RETRY_ATTEMPTS = 3

/**
 * Runs [block] up to [maxAttempts] times, each attempt limited to [timeout] milliseconds, until one
 * succeeds. The last failure is thrown; a timeout as [TimeoutException], so that it is not taken
 * for cancellation.
 */
suspend fun <T> retryWithTimeout(maxAttempts: Int, timeout: Long, block: suspend () -> T): T {
    require(maxAttempts > 0) { "maxAttempts must be positive: $maxAttempts" }
    var failure: Throwable? = null
    for (attempt in 1..maxAttempts) {
        try {
            // withTimeout throws TimeoutCancellationException, a CancellationException, so its
            // catch must come before the cancellation one or a timeout would stop the loop.
            return withTimeout(timeout) { block() }
        } catch (e: TimeoutCancellationException) {
            failure = TimeoutException("attempt $attempt of $maxAttempts timed out after $timeout ms")
        } catch (e: CancellationException) {
            // Cancellation of the caller is passed on at once and never retried.
            throw e
        } catch (e: Throwable) {
            failure = e
        }
        if (attempt < maxAttempts) Log.warn("attempt $attempt of $maxAttempts failed - retrying: $failure")
    }
    // Never null here: the loop runs at least once, and every pass that does not return sets
    // [failure].
    throw failure!!
}

/**
 * Runs [block] until it succeeds, at most three times. Before each retry [onError] gets the failure
 * (by default it is logged and the retry waits a second); the last failure is thrown.
 */
suspend fun <T> autoRetry(block: suspend () -> T): T = autoRetry({ Log.warn("failed - retrying: $it"); delay(1.seconds) }, block)

suspend fun <T> autoRetry(
    onError: suspend (Throwable) -> Unit,
    block: suspend () -> T
): T {
    // Only the first attempts are guarded; the last one below throws straight to the caller.
    for (attempt in 1 until AUTO_RETRY_ATTEMPTS) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            onError(e)
        }
    }
    return block()
}

/**
 * Waits at most [timeout] for [block]; when it takes longer, a warning naming [label] is logged and
 * the result is null.
 */
suspend fun <T> await(label: String, timeout: Duration, block: suspend () -> T): T? {
    // Tells a timeout apart from a block that finished with null; both give null.
    var done = false
    val result = withTimeoutOrNull(timeout) { block().also { done = true } }
    if (!done) Log.warn("$label: no result after $timeout - going on")
    return result
}

/**
 * A Completable that runs [block] on the IO dispatcher when subscribed; disposing it cancels the
 * block.
 */
fun cxCompletable(block: suspend CoroutineScope.() -> Unit): Completable = rxCompletable(Cx.IO, block)
