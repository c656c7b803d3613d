/*
 * Draws the LED brightness settings row. A click reports the current level to onToggle, and a
 * trailing icon shows that level. The row's loading state follows the state's loading flag, and
 * any error on the state marks the row as an error.
 */
package bd.settings.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import bd.headphone.property.LedBrightnessLevel
import bd.settings.R
import bd.styles.Pusher
import bd.utils.FeatureState

@Composable
fun LedBrightnessToggle(
    state: FeatureState<LedBrightnessLevel>,
    onToggle: (LedBrightnessLevel) -> Unit
) {
    SettingsItem(
        onClick = {
            val current = state.value ?: LedBrightnessLevel.Low
            onToggle(current)
        },
        image = R.drawable.ic_led_mode,
        name = R.string.settings_label_led_brightness,
        loading = state.loading,
        error = state.error != null
    ) {
        Pusher()
        // A null value draws no icon, as does any level other than High, Mid or Low.
        when (state.value) {
            LedBrightnessLevel.High -> Image(
                painter = painterResource(id = R.drawable.ic_led_high),
                contentDescription = null
            )
            LedBrightnessLevel.Mid -> Image(
                painter = painterResource(id = R.drawable.ic_led_mid),
                contentDescription = null
            )
            LedBrightnessLevel.Low -> Image(
                painter = painterResource(id = R.drawable.ic_led_low),
                contentDescription = null
            )
            else -> Unit
        }
    }
}
