package io.mimi.sdk.core.controller.processing

import java.util.concurrent.CancellationException

/**
 * Indicates that a [ProcessingParameter] update was superseded by another.
 */
public class ProcessingParameterSupersededException(message: String) : CancellationException(message)
