/*
 * Holds the immutable touch settings screen state and derives loading and preset-list values from
 * it.
 */
package bd.touchsettings.ui

import bd.headphone.BdHeadphone
import bd.headphone.property.InputPatterns
import bd.touchsettings.TouchRemoteFunction
import bd.utils.Optional

data class TouchSettingsState(
    val functions: List<TouchRemoteFunction> = emptyList(),
    val sensitivity: Optional<Int> = Optional.empty(),
    val headphone: BdHeadphone? = null,
    val loadedPresets: List<InputPatterns> = emptyList(),
    val customPreset: InputPatterns? = null,
    val disableTouch: Optional<Boolean> = Optional.empty(),
    val selectedPreset: String? = null
) {
    // Still loading while there are no functions and the preset list is incomplete
    val loading = functions.isEmpty() && (loadedPresets.isEmpty() || customPreset == null)
    val showPresets = !loadedPresets.isEmpty()
    /**
     * The custom preset, when present, is appended after the loaded ones. For example, two loaded
     * presets plus a custom one give three entries, with the custom preset last.
     */
    val presets = loadedPresets + listOfNotNull(customPreset)
}
