/*
 * Pairs a parameter's value with the stage of its latest update.
 */
package io.mimi.sdk.core.internal.processing

internal data class ProcessingParameterState(
    val value: Any?,
    val updateState: ProcessingParameterUpdateState,
)
