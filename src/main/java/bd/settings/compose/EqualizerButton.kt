/*
 * Renders the preset equalizer settings row, hands loading and error status to the shared settings
 * item and shows the current preset's label.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import bd.equalizer.EqualizerModule
import bd.headphone.property.EqualizerState
import bd.settings.R
import bd.styles.ListItemValue
import bd.utils.FeatureState

@Composable
internal fun EqualizerButton(
    state: FeatureState<EqualizerState>,
    onClick: () -> Unit
) {
    // Any non-null error becomes a true error flag.
    SettingsItem(onClick, R.drawable.ic_equalizer, R.string.settings_label_equalizer, state.loading, state.error != null) {
        ListItemValue(
            when {
                // Disabled takes priority over any value; otherwise a missing state or preset
                // shows an empty string.
                state.disabled -> stringResource(id = R.string.settings_label_not_available)
                else -> state.value?.preset?.let { preset -> EqualizerModule.label(preset, LocalContext.current) } ?: ""
            }
        )
    }
}
