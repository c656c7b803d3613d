/*
 * Draws the equalizer row of the settings list, sending taps to onClick and taking its loading and
 * error indicators from the given feature state.
 */
package bd.settings.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bd.headphone.property.CustomEqData
import bd.settings.R
import bd.styles.ListItemValue
import bd.utils.FeatureState

@Composable
internal fun CustomEqButton(
    state: FeatureState<CustomEqData>,
    name: String,
    onClick: () -> Unit
) {
    SettingsItem(
        onClick = onClick,
        image = R.drawable.ic_equalizer,
        name = R.string.settings_label_equalizer,
        loading = state.loading,
        error = state.error != null,
        value = {
            val valueText =
                if (state.disabled) stringResource(id = R.string.settings_label_not_available)
                else name
            ListItemValue(valueText)
        }
    )
}
