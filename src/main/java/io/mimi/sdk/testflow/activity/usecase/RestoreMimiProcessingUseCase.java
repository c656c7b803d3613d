package io.mimi.sdk.testflow.activity.usecase;

import kotlin.coroutines.Continuation;

/**
 * Use case that allows continuing a previously [interrupted][DisableMimiProcessingUseCase] ongoing
 * processing session by re-enabling Mimi processing.
 */
public interface RestoreMimiProcessingUseCase {
    /**
     * Suspending; it undoes only the interruption that Disable made.
     */
    Object invoke(Continuation continuation);
}
