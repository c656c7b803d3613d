package bd.touchsettings.ui

import bd.headphone.BdHeadphone
import bd.headphone.property.InputPatterns
import bd.touchsettings.TouchRemoteFunction

/**
 * Rows of the touch settings screen; object items carry no state and compare by identity.
 */
internal sealed interface TouchSettingsItem {

    object LoadingItem : TouchSettingsItem

    data class ImageItem(val headphone: BdHeadphone?) : TouchSettingsItem

    data class OptionsItem(val state: TouchSettingsState) : TouchSettingsItem

    data class TouchSensitivityItem(val sensitivity: Int) : TouchSettingsItem

    data class RemoteFunctionItem(val function: TouchRemoteFunction) : TouchSettingsItem

    object DividerItem : TouchSettingsItem

    object SpacerItem : TouchSettingsItem

    /**
     * Selected holds the identifier of the chosen preset, or null when none is chosen.
     */
    data class PresetsItem(val presets: List<InputPatterns>, val selected: String?) : TouchSettingsItem

    data class PresetItem(val preset: InputPatterns) : TouchSettingsItem

    data class HelpItem(val headphone: BdHeadphone) : TouchSettingsItem
}
