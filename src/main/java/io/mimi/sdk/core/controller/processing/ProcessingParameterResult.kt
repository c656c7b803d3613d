package io.mimi.sdk.core.controller.processing

/**
 * A wrapper around a result propagated by a [ProcessingParameter].
 */
public sealed class ProcessingParameterResult {
    /**
     * The associated [ProcessingParameter] executed its task successfully.
     */
    public object Success : ProcessingParameterResult()

    /**
     * The associated [ProcessingParameter] did not execute its task successfully.
     */
    public data class Failure(val cause: Exception) : ProcessingParameterResult()
}
