package io.mimi.sdk.core.internal.processing.interruption

import io.mimi.sdk.core.DispatcherProvider
import io.mimi.sdk.core.controller.processing.InterruptionRequestResult
import io.mimi.sdk.core.controller.processing.ProcessingParameterRefusedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult
import io.mimi.sdk.core.controller.processing.ProcessingSessionInterruption
import io.mimi.sdk.core.internal.processing.SimpleProcessingParameter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * State management for the `isEnabled` [ProcessingParameter] and its interruption state.
 *
 *  State for `isEnabled` and `isInterrupted` is tied together so that interruptions can
 *  disable Processing and later restore the value that was set before.
 *
 *  The parameter can also be changed/set by the host. If interrupted, setting isEnabled to false
 *  is applied and kept as the value to restore, setting isEnabled to true is disallowed/refused
 *
 */
internal class InterruptibleIsEnabledProcessingParameter(
    initialValue: Boolean,
    dispatcherProvider: DispatcherProvider,
    readFromParamStore: (() -> Any?)?,
    setInParamStore: ((Boolean) -> Unit)?,
    tag: String?,
) : SimpleProcessingParameter(
    initialValue = initialValue,
    dispatcherProvider = dispatcherProvider,
    readFromParamStore = readFromParamStore,
    setInParamStore = setInParamStore as ((Any?) -> Unit)?,
    tag = tag,
) {
    /**
     * Keyed by reasonId; a non-empty map means Processing is forced off until every entry is
     * resolved.
     */
    private val activeInterruptions = mutableMapOf<Any, ProcessingSessionInterruption>()
    internal val isInterrupted: Boolean get() = activeInterruptions.isNotEmpty()
    private val interruptionsMutex: Mutex = Mutex()
    private var isEnabledValueToRestore: Boolean? = null


    /**
     * Handle applying the value and value to restore to ensure interruptions are handled correctly
     */
    override suspend fun apply(value: Any?): ProcessingParameterResult = runDeliveredParameterUpdate("apply") {
        // Held across the whole apply so an interrupt or resolve cannot slip in between the
        // refusal check and recording the value to restore.
        interruptionsMutex.withLock {
            // If we are already interrupted and a client is attempting to enable Processing
            // we refuse the operation. The client has to resolve the ongoing interruption first.
            if (isInterrupted && value == true) {
                return@runDeliveredParameterUpdate ProcessingParameterResult.Failure(
                    cause = ProcessingParameterRefusedException(
                        message = "Cannot enable Processing while it is interrupted",
                    )
                )
            }

            val result = performApply(value, it)

            // If we're interrupted and the operation succeeded, Processing must stay disabled
            // once the interruptions are resolved.
            if (isInterrupted && result == ProcessingParameterResult.Success) {
                // Any successful host apply while interrupted can only be false, since true was
                // refused; the host's choice then wins over the value saved at interrupt time.
                isEnabledValueToRestore = false
            }

            result
        }
    }

    /**
     * Disables Processing for the given interruption and remembers the value of isEnabled
     * to restore once all interruptions are resolved.
     */
    suspend fun interrupt(interruption: ProcessingSessionInterruption): InterruptionRequestResult =
        interruptionsMutex.withLock {

            // Keyed by reasonId, so repeating an interruption with the same reason is idempotent
            // and needs only one resolve.
            if (isInterruptedBy(interruption)) {
                // Already interrupted by the same reason so treat as a no-op
                return@withLock InterruptionRequestResult.Success(isParameterInterrupted = true)
            }

            if (!isInterrupted) {
                if (value == true) {
                    // Processing is switched off before the interruption is recorded; if that
                    // fails, nothing is stored and the parameter stays uninterrupted.
                    when (val result = super.apply(false)) {
                        is ProcessingParameterResult.Success -> {
                            isEnabledValueToRestore = true
                            activeInterruptions[interruption.reasonId] = interruption
                            return@withLock InterruptionRequestResult.Success(isParameterInterrupted = true)
                        }

                        is ProcessingParameterResult.Failure -> {
                            return@withLock InterruptionRequestResult.Failure(
                                cause = result.cause,
                                isParameterInterrupted = isInterrupted
                            )
                        }
                    }
                } else {
                    // Already disabled, so no apply is needed; restoring false keeps Processing
                    // off once resolved.
                    isEnabledValueToRestore = false
                    activeInterruptions[interruption.reasonId] = interruption
                    return@withLock InterruptionRequestResult.Success(isParameterInterrupted = isInterrupted)
                }
            } else {
                // We're interrupted already so we already internally set isEnabled to false
                // We can just update the interruption state and treat this as a success
                activeInterruptions[interruption.reasonId] = interruption
            }

            // We're interrupted and already internally disabled - can treat this as a success.
            InterruptionRequestResult.Success(isParameterInterrupted = true)
        }

    /**
     * Will restore the value isEnabled had before the interruptions when the last interruption has been resolved
     */
    suspend fun resolve(interruption: ProcessingSessionInterruption): InterruptionRequestResult =
        interruptionsMutex.withLock {

            if (!isInterruptedBy(interruption)) {
                // Resolving a reason that is not active is treated as a success and changes
                // nothing.
                return@withLock InterruptionRequestResult.Success(isParameterInterrupted = isInterrupted)
            }

            if (!isLastRemainingActiveInterruption(interruption)) {
                // Other reasons remain active, so Processing stays disabled and nothing is
                // applied.
                activeInterruptions.remove(interruption.reasonId)
                return@withLock InterruptionRequestResult.Success(isParameterInterrupted = isInterrupted)
            } else {
                // If this is the last interruption we have to set the value to what the host
                // app wanted before the interruption
                val valueToRestore = isEnabledValueToRestore
                    ?: error("Error: No value to restore for isEnabled")

                // Uses super.apply rather than this apply, which would refuse or deadlock on the
                // held mutex; the restore bypasses the interruption checks on purpose.
                return when (val result = super.apply(valueToRestore) as ProcessingParameterResult) {
                    is ProcessingParameterResult.Success -> {
                        // Cleared and the last entry removed only after the restore succeeded; on
                        // failure the interruption stays active, so a later resolve can retry with
                        // the same value to restore.
                        isEnabledValueToRestore = null
                        activeInterruptions.remove(interruption.reasonId)
                        InterruptionRequestResult.Success(isParameterInterrupted = false)
                    }

                    is ProcessingParameterResult.Failure -> {
                        return InterruptionRequestResult.Failure(
                            cause = result.cause,
                            isParameterInterrupted = isInterrupted
                        )
                    }
                }
            }
        }

    /**
     * True only for a map of exactly one entry keyed by this reasonId; for an empty map it is
     * false.
     */
    private fun Map<Any, ProcessingSessionInterruption>.containsOnlyValue(interruption: ProcessingSessionInterruption): Boolean {
        return size == 1 && containsKey(interruption.reasonId)
    }

    private fun isLastRemainingActiveInterruption(interruption: ProcessingSessionInterruption): Boolean {
        return activeInterruptions.containsOnlyValue(interruption)
    }

    private fun isInterruptedBy(interruption: ProcessingSessionInterruption): Boolean {
        return activeInterruptions.containsKey(interruption.reasonId)
    }
}
