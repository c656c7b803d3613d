/*
 * Shows the ear patron setting as a settings row whose value reads as a percentage, or as not
 * available when the feature is disabled.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bd.settings.R
import bd.styles.ListItemValue
import bd.utils.FeatureState

@Composable
internal fun EarPatronButton(
    state: FeatureState<Float>,
    onClick: () -> Unit
) {
    SettingsButton(state, R.string.settings_label_ear_patron, R.drawable.ic_ear_patron, onClick = onClick) {
        ListItemValue(
            when {
                // A stored fraction of 0.253 renders as "25.3%"; a null value falls back to 0 and
                // gives "0.0%".
                state.disabled -> stringResource(id = R.string.settings_label_not_available)
                else -> "%.1f%%".format((state.value ?: 0f) * 100)
            }
        )
    }
}
