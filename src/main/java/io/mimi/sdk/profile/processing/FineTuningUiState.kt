/*
 * Pairs a non-null preset selection with preset availability for the UI.
 */
package io.mimi.sdk.profile.processing

import androidx.annotation.Keep

@Keep
data class FineTuningUiState internal constructor(
    val presetSelection: PresetType,
    val presetAvailability: PresetAvailability,
) {

    internal companion object {

        /**
         * Starts at RECOMMENDED, whereas FineTuningSettings.Default leaves the preset null.
         */
        val Default = FineTuningUiState(
            PresetType.RECOMMENDED,
            PresetAvailability(false, false, false),
        )

    }

}
