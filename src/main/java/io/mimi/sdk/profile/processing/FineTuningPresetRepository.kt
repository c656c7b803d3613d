/*
 * Fetches preset availability, streams fine-tuning settings and takes the user's chosen preset
 * type.
 */
package io.mimi.sdk.profile.processing

import kotlinx.coroutines.flow.Flow

interface FineTuningPresetRepository {
    suspend fun fetchPresets(): PresetAvailability
    val fineTuningSettings: Flow<FineTuningSettings>
    suspend fun selectPresetType(type: PresetType)
}
