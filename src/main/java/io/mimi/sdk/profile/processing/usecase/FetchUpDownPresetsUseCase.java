package io.mimi.sdk.profile.processing.usecase;

import kotlin.coroutines.Continuation;

/**
 * Use case that initializes up/down presets and provides their attributes as an instance of [PresetAvailability].
 */
public interface FetchUpDownPresetsUseCase {
    /**
     * Suspending call; the result comes back through the continuation.
     */
    Object invoke(Continuation continuation);
}
