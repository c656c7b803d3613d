package io.mimi.sdk.profile.processing.usecase;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.coroutines.Continuation;

public interface SelectPresetTypeUseCase {
    /**
     * Suspending selection of the given preset type; completion goes through the continuation.
     */
    Object invoke(PresetType selectedPresetType, Continuation continuation);
}
