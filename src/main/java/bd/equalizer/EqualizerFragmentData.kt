/*
 * Holds one immutable snapshot of equalizer screen state and derives from it whether data is still
 * loading, which preset matches the current custom gains, and which gains to show.
 */
package bd.equalizer

import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.gains
import bd.headphone.property.EqualizerPreset
import com.cyrefen.proto.BhpProtos
import org.threeten.bp.Instant

data class EqualizerFragmentData(
    val customGains: List<Int>? = null,
    val customMeta: BhpProtos.BeyerSettingsMetaInfo.CustomEq? = null,
    val customSelected: Boolean? = null,
    val customPreset: List<EqualizerPresetRepository.CustomPreset> = emptyList(),
    val preset: Set<EqualizerPreset> = emptySet(),
    val presetSelected: EqualizerPreset? = null,
    val interacting: Instant? = null,
    val editBand: Int? = null,
    val drawGains:List<Int>? = null,
    val config: CustomEqGainsStyle = CustomEqGainsStyle()
) {
    /**
     * Loading lasts until both the custom gains and the selection flag are known and at least one
     * static preset has arrived.
     */
    val isLoading = customGains == null || customSelected == null || preset.isEmpty()

    /**
     * Static presets are checked first, so they win over an equal-gain custom preset in
     * matchedPreset and presetName.
     */
    private val matchedStaticPreset = preset.firstOrNull { it.gains() == customGains }

    val matchedCustomPreset = customPreset.firstOrNull { it.gains == customGains }

    val matchedPreset = matchedStaticPreset ?: matchedCustomPreset

    /**
     * This is an empty string when no preset matches.
     */
    val presetName = matchedStaticPreset?.name ?: matchedCustomPreset?.name ?: ""

    // Custom gains are edited only when the custom EQ is selected and fully known.
    val editGains = if (customSelected == true && customGains != null && customMeta != null) {
        customGains
    } else {
        // Otherwise this falls back to the selected preset's gains, or null if none is selected.
        presetSelected?.gains()
    }
}
