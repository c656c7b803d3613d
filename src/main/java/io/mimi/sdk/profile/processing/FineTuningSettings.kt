/*
 * Pairs an optional selected preset type with the presets' availability.
 */
package io.mimi.sdk.profile.processing

import androidx.annotation.Keep

@Keep
data class FineTuningSettings internal constructor(
    val selectedPresetType: PresetType?,
    val availability: PresetAvailability,
) {

    internal companion object {
        /**
         * No preset selected, and PresetAvailability built with all three arguments false.
         */
        val Default = FineTuningSettings(
            selectedPresetType = null,
            availability = PresetAvailability(false, false, false),
        )
    }
}
