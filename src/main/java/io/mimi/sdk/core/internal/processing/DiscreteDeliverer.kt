/*
 * Debounces parameter updates so that only the latest of several quick calls runs its function.
 * Each deliver call cancels any unfinished delay job and starts a new one, then waits for it
 * without holding the lock. A call whose delay was cancelled, or whose job is no longer the latest
 * once its delay ends, returns a Failure wrapping ProcessingParameterSupersededException instead
 * of running. jobSemaphore guards debounceJob, and launchSemaphore makes the surviving functions
 * run one at a time.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.controller.processing.ProcessingParameterSupersededException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class DiscreteDeliverer(
    internal val debounceIntervalMillis: Long,
    private val dispatcherProvider: DispatcherProvider,
) : Deliverer {
    /**
     * Holds the most recent delay job; every deliver call replaces it, and callers compare against
     * it by identity to learn whether they are still current.
     */
    private var debounceJob: Deferred<Unit>? = null
    private val jobSemaphore = Semaphore(1)
    private val launchSemaphore = Semaphore(1)

    override suspend fun deliver(function: suspend () -> ProcessingParameterResult): ProcessingParameterResult {
        val job = jobSemaphore.withPermit {
            debounceJob?.let {
                if (!it.isCompleted) {
                    // Cancelling with this exception makes the earlier caller's await throw it, so
                    // that caller returns Failure below.
                    it.cancel(ProcessingParameterSupersededException("Parameter update was superseded"))
                }
            }
            CoroutineScope(dispatcherProvider.default)
                .async {
                    delay(debounceIntervalMillis)
                }.apply { debounceJob = this }
        }

        // Awaited outside of the job semaphore, so newer calls can supersede this one during the delay
        try {
            job.await()
        } catch (e: ProcessingParameterSupersededException) {
            return ProcessingParameterResult.Failure(e)
        }

        return launchSemaphore.withPermit {
            // This is checked again after the delay because a newer call may have replaced
            // debounceJob after this delay finished, for example when call A's delay ends just as
            // call B starts, so A fails rather than running.
            val isCurrent = jobSemaphore.withPermit { debounceJob == job }
            if (isCurrent) {
                function()
            } else {
                ProcessingParameterResult.Failure(
                    ProcessingParameterSupersededException(
                        "Parameter update was superseded",
                    ),
                )
            }
        }
    }
}
