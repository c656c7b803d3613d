/*
 * Shows the auto-shutdown setting as a settings button built from the given feature state. A click
 * sends a ChangeAutoShutdown intent to the model, and the trailing slot shows a text label for the
 * current value.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import bd.headphone.property.AutoShutdown
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.styles.ListItemValue
import bd.utils.FeatureState

@Composable
internal fun AutoShutdownTime(it: FeatureState<AutoShutdown>, model: SettingsFragmentModel) {
    // On click, the current value is passed as it is, or Off when no value is known yet.
    SettingsButton(
        state = it,
        name = R.string.settings_label_auto_shutdown,
        image = R.drawable.ic_auto_shutdown,
        onClick = {
            model.onIntent(SettingsFragmentModel.Intent.ChangeAutoShutdown(it.value ?: AutoShutdown.Off))
        }
    ) {
        when (it.value) {
            AutoShutdown.Fast -> R.string.settings_label_auto_shutdown_fast
            AutoShutdown.Medium -> R.string.settings_label_auto_shutdown_medium
            AutoShutdown.Off -> R.string.settings_label_auto_shutdown_off
            AutoShutdown.Slow -> R.string.settings_label_auto_shutdown_slow
            // With no value, the when yields null, so no ListItemValue is drawn in the trailing
            // slot.
            null -> null
        }?.let { label ->
            ListItemValue(label)
        }
    }
}
