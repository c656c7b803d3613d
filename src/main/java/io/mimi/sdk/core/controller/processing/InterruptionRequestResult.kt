package io.mimi.sdk.core.controller.processing

/**
 * A wrapper around the result of an interruption request.
 */
public sealed class InterruptionRequestResult {
    /**
     * An interruption request was sent successfully.
     */
    public data class Success(
        private val isParameterInterrupted: Boolean
    ) : InterruptionRequestResult()

    /**
     * An interruption request was not sent successfully.
     *
     * @param cause Cause of this failure.
     */
    public data class Failure(
        private val cause: Exception,
        private val isParameterInterrupted: Boolean
    ) : InterruptionRequestResult()
}
