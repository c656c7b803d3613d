/*
 * Adds the configuration section of the settings list as lazy-list items, reading feature states
 * from Data and routing taps to the model as intents. Items come in a fixed order: an optional
 * header, the ear patron and LGS color rows, the voice prompts and equalizer sections, then
 * factory reset.
 */
package bd.settings.compose

import androidx.compose.foundation.lazy.LazyListScope
import bd.equalizer.EqualizerPresetRepository
import bd.headphone.property.BdProperty
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.settings.SettingsFragmentModel.Data

fun LazyListScope.Configuration(
    data: Data,
    model: SettingsFragmentModel,
    repository: EqualizerPresetRepository
) {
    val properties = listOf(
        BdProperty.EarPatronPercentage,
        BdProperty.LgsColorValue,
        BdProperty.VoicePromptsLanguage,
        BdProperty.VoicePromptsGroups,
        BdProperty.Equalizer,
        BdProperty.FactoryReset
    )

    // Keeps only the states whose key is in the list above; any entry counts here, even one with
    // no value, no loading flag and no error.
    val supportedConfiguration = data.states.filter { (key, _) -> properties.contains(key) }

    if (supportedConfiguration.isNotEmpty()) item(key = SettingsListItems.ConfigurationHeader) { ConfigurationHeader() }

    itemIf<Float>(data, BdProperty.EarPatronPercentage) {
        EarPatronButton(it) { model.onIntent(SettingsFragmentModel.Intent.ChangeEarPatron(it.disabled)) }
    }
    itemIf<Int>(data, BdProperty.LgsColorValue) {
        LgsColorButton(it) { model.onIntent(SettingsFragmentModel.Intent.ConfigureLgsColor) }
    }

    VoicePrompts(data, model)

    Equalizer(data, model, repository)

    itemIf<Boolean>(data, BdProperty.FactoryReset) {
        SettingsButton(
            state = it,
            name = R.string.settings_label_factory_reset,
            value = R.string.action_start,
            image = R.drawable.ic_factory_reset
        ) { model.onIntent(SettingsFragmentModel.Intent.FactoryReset) }
    }
}
