package io.mimi.sdk.profile.processing.usecase;

import kotlin.coroutines.Continuation;

/**
 * Use case that sets the property [ProcessingSession.State.isEnabled] to the provided [isEnabled] value.
 */
public interface SetProcessingEnabledUseCase {
    /**
     * Suspending; returns the suspended marker or the result directly.
     */
    Object invoke(boolean isEnabled, Continuation continuation);
}
