/*
 * Wraps caller-supplied callbacks as a parameter applicator. applyValue first asks canApply, then
 * runs apply under a timeout, turning a refusal, a thrown exception or a timeout into a Failure
 * result. latestValue becomes Applied only after a Success, so a failed or timed-out attempt
 * leaves the previous value in place. remove hands this instance to the owner's callback.
 */
package io.mimi.sdk.core.internal.processing

import io.mimi.sdk.core.controller.processing.MimiParameterApplicator
import io.mimi.sdk.core.controller.processing.ProcessingParameterApplicatorRefusedException
import io.mimi.sdk.core.controller.processing.ProcessingParameterResult

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class ProcessingParameterApplicatorImpl(
    override var latestValue: ApplicatorValue,
    private val canApply: (Any?) -> Boolean,
    private val apply: suspend (Any?) -> Any?,
    private val applyTimeoutMillis: Long,
    private val onRemove: (ProcessingParameterApplicatorImpl) -> Unit
) : ProcessingParameterApplicator, MimiParameterApplicator {

    override fun canApplyValue(value: Any?): Boolean = canApply(value)

    override suspend fun applyValue(value: Any?): ProcessingParameterResult {
        // A refused value never reaches apply or starts the timeout.
        if (!canApplyValue(value)) {
            return ProcessingParameterResult.Failure(
                ProcessingParameterApplicatorRefusedException("Applicator refused to apply: $value")
            )
        }

        return try {
            val result = withTimeout(applyTimeoutMillis) {
                runApply(value)
            }
            if (result == ProcessingParameterResult.Success) {
                latestValue = ApplicatorValue.Applied(value)
            }
            result
        } catch (ex: TimeoutCancellationException) {
            ProcessingParameterResult.Failure(ex)
        }
    }

    /**
     * Any Exception thrown by apply becomes a Failure, and the value apply returns is discarded,
     * so success means only that apply did not throw.
     */
    private suspend fun runApply(value: Any?): ProcessingParameterResult {
        return try {
            apply(value)
            ProcessingParameterResult.Success
        } catch (ex: Exception) {
            ProcessingParameterResult.Failure(ex)
        }
    }

    override fun remove() {
        onRemove(this)
    }
}
