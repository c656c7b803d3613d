package bd.utils

import bx.logging.Log
import kotlin.coroutines.cancellation.CancellationException

/**
 * The outcome of [tryCatching]: the value, or the error that was thrown.
 */
sealed class CxResult<out T> {

    /**
     * Holds whatever the block returned, null included, so a null value is still a success.
     */
    data class Success<out T>(val value: T) : CxResult<T>()

    data class Failure(val error: Throwable) : CxResult<Nothing>()

    /**
     * Null for a failure, and also for a success whose value is null.
     */
    fun valueOrNull(): T? = when (this) {
        is Success -> value
        is Failure -> null
    }

    /**
     * Runs [action] with the error of a failure; returns this result for chaining.
     */
    inline infix fun onFailure(action: (Throwable) -> Unit): CxResult<T> {
        if (this is Failure) action(error)
        return this
    }

    /**
     * Runs [action] with the value of a success; returns this result for chaining.
     */
    inline infix fun onSuccess(action: (T) -> Unit): CxResult<T> {
        // Chaining keeps the same result, so onSuccess and onFailure can follow each other in
        // either order.
        if (this is Success) action(value)
        return this
    }
}

/**
 * Runs [block] and catches what it throws. Being inline, the block may call suspend functions;
 * cancellation is not caught, so a cancelled coroutine still stops.
 */
inline fun <T> tryCatching(block: () -> T): CxResult<T> =
    try {
        CxResult.Success(block())
    } catch (e: CancellationException) {
        // Caught before Throwable so that cancellation, a timeout included, is rethrown and never
        // becomes a Failure.
        throw e
    } catch (e: Throwable) {
        CxResult.Failure(e)
    }

/**
 * Runs [block], logging and swallowing a failure (cancellation excepted); null when it failed.
 */
inline fun <T> cxSafely(block: () -> T): T? =
    tryCatching(block).onFailure { Log.error(it, "failed - ignored: $it") }.valueOrNull()
