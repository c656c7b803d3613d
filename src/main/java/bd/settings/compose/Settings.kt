/*
 * Adds the settings rows to a lazy list. Until every setting has loaded, the list gets only one
 * loading placeholder. After that, it gets an optional section header, one toggle per listed
 * property in a fixed order, and then the LED brightness and auto-shutdown-time rows. User changes
 * reach the model either through the row composables or through a ChangeLedBrightness intent.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyListScope
import bd.headphone.property.BdProperty
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.styles.MiySectionHeader

fun LazyListScope.Settings(
    data: SettingsFragmentModel.Data,
    model: SettingsFragmentModel
) {
    // Returning early keeps the header and all setting rows out while data is partial.
    if (!data.allSettingsLoaded) {
        item(SettingsListItems.Loading) { LoadingSectionItem() }
        return
    }

    // The toggles appear in the same order as this list.
    val settings = listOf(
        BdProperty.VoicePromptsState,
        BdProperty.AssistantOnOff,
        BdProperty.CustomEqEnable,
        BdProperty.GyroSensorState,
        BdProperty.SidetoneEnable,
        BdProperty.EnhancementMode,
        BdProperty.AutoShutdownAnc,
        BdProperty.TwsAutoPause,
        BdProperty.SpaceBusinessMode,
        BdProperty.SpaceStealthMode,
        BdProperty.SpaceSoundLighting
    )

    val integerItems = listOf(
        BdProperty.LedBrightness,
        BdProperty.AutoShutdownTime
    )

    // The header is shown only if at least one of the listed properties has a state
    if (data.states.filter { (key: BdProperty, _) ->
            return@filter (settings + integerItems).any { it == key }
    }.isNotEmpty()) {
        item(SettingsListItems.SettingsHeader) { MiySectionHeader(R.string.settings_section_header_settings) }
    }

    settings.forEach { property ->
        itemIf(data, property) {
            SettingsToggle(it, property, model)
        }
    }

    itemIf(data, BdProperty.LedBrightness) {
        LedBrightnessToggle(it) { led ->
            model.onIntent(SettingsFragmentModel.Intent.ChangeLedBrightness(led))
        }
    }

    itemIf(data, BdProperty.AutoShutdownTime) {
        AutoShutdownTime(it, model)
    }
}
