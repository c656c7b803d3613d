/*
 * Builds ProcessingParameterApplicatorImpl instances from the given value, callbacks and timeout,
 * passing remove through as the applicator's onRemove callback.
 */
package io.mimi.sdk.core.internal.processing

internal class ProcessingParameterApplicatorFactory {
    fun create(
        latestValue: ApplicatorValue,
        canApply: (Any?) -> Boolean,
        apply: suspend (Any?) -> Any?,
        applyTimeoutMillis: Long,
        remove: (ProcessingParameterApplicatorImpl) -> Unit,
    ) = ProcessingParameterApplicatorImpl(
        latestValue = latestValue,
        canApply = canApply,
        apply = apply,
        applyTimeoutMillis = applyTimeoutMillis,
        onRemove = remove
    )
}
