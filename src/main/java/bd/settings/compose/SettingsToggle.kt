/*
 * Draws an on/off settings row: one overload looks up a property's icon and label and sends
 * toggles to the model as an intent, and the other shows the state through SettingsItem.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import bd.headphone.property.BdProperty
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.settings.SettingsFragmentModel.Intent
import bd.settings.icon
import bd.settings.label
import bd.utils.FeatureState

@Composable
internal fun SettingsToggle(
    state: FeatureState<Boolean>,
    property: BdProperty,
    model: SettingsFragmentModel,
) {
    // A property without an icon or a label draws nothing.
    val icon = property.icon ?: return
    val label = property.label ?: return
    SettingsToggle(state, icon, label) {
        model.onIntent(Intent.ToggleSettingsItem(property, it))
    }
}

@Composable
internal fun SettingsToggle(
    state: FeatureState<Boolean>,
    image: Int,
    name: Int,
    onToggle: (enabled: Boolean) -> Unit,
) {
    // A null value counts as off, and a click asks for the opposite of what is shown.
    val enabled = state.value == true
    val text = if (enabled) R.string.on else R.string.off
    SettingsItem(
        onClick = { onToggle(!enabled) },
        image = image,
        name = name,
        loading = state.loading,
        value = text,
        error = state.error != null,
    )
}
