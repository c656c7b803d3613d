package io.mimi.sdk.testflow.activity.usecase;

import kotlin.coroutines.Continuation;

/**
 * Use case that allows interrupting an ongoing processing session by
 * temporarily disabling Mimi processing.
 */
public interface DisableMimiProcessingUseCase {
    /**
     * Suspending; Restore must later use the same interruption to resume processing.
     */
    Object invoke(Continuation continuation);
}
