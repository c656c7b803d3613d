package io.mimi.sdk.profile.processing.usecase;

import io.mimi.sdk.profile.processing.PresetType;

import kotlin.coroutines.Continuation;

/**
 * Use case that sets the processing intensity to the provided [commonIntensity] for the given [commonPresetType].
 */
public interface SetProcessingIntensityUseCase {
    /**
     * Suspending; the intensity applies to the given preset type only.
     */
    Object invoke(int commonIntensity, PresetType commonPresetType, Continuation continuation);
}
