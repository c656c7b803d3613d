package io.mimi.sdk.profile.processing;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface FineTuningPresetRepository {
    /**
     * Suspending fetch; the result is returned through the continuation or as the suspended
     * marker.
     */
    Object fetchPresets(Continuation continuation);

    Flow getFineTuningSettings();

    Object selectPresetType(PresetType selectedPresetType, Continuation continuation);
}
