/*
 * Adds the equalizer row to a lazy settings list and picks one of two rows: a custom-gains row
 * when a custom-EQ enable state exists, otherwise a preset row. In the custom path, the subtitle
 * comes first from a saved name for the current gains, then from a built-in preset with equal
 * gains, and finally from a generic custom label. Taps on either row reach the model as
 * ChangeEqualizer intents.
 */
package bd.settings.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import bd.equalizer.EqualizerModule
import bd.equalizer.EqualizerPresetRepository
import bd.equalizer.data.gains
import bd.headphone.property.BdProperty
import bd.headphone.property.CustomEqData
import bd.headphone.property.EqualizerPreset
import bd.headphone.property.EqualizerState
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.utils.FeatureState

internal fun LazyListScope.Equalizer(
    data: SettingsFragmentModel.Data,
    model: SettingsFragmentModel,
    repository: EqualizerPresetRepository,
) {
    // The safe cast gives null when the state is missing or of another type, and that null alone
    // picks the branch, whatever the Boolean inside is.
    val statePredefined = data.states[BdProperty.CustomEqEnable] as? FeatureState<Boolean>
    when {
        statePredefined != null -> itemIf(data, BdProperty.CustomEqGains) { state: FeatureState<CustomEqData> ->

            val supportedGains = state.value?.gains
            // With null gains the repository lookup is skipped, and the preset search then
            // compares each preset's gains against null.
            val subtitle = supportedGains?.let(repository::findName) ?: EqualizerPreset.values()
                .find { it.gains() == supportedGains }?.let { preset ->
                    EqualizerModule.label(preset, LocalContext.current)
                }
            ?: stringResource(id = R.string.settings_label_custom_equalizer)

            // The row shows only while custom EQ is enabled; a false or null value hides it with
            // an animation.
            AnimatedVisibility(visible = statePredefined.value == true) {
                CustomEqButton(state, subtitle) {
                    // This path always sends false, while the preset path below sends the disabled
                    // flag.
                    model.onIntent(SettingsFragmentModel.Intent.ChangeEqualizer(false))
                }
            }

        }
        else -> itemIf(data, BdProperty.Equalizer) { state: FeatureState<EqualizerState> ->
            EqualizerButton(state) {
                // The intent carries whether this feature state is disabled.
                model.onIntent(SettingsFragmentModel.Intent.ChangeEqualizer(state.disabled))
            }
        }
    }
}
