/*
 * Shows a color-selection settings button that ends in a tiny circle filled with the current
 * integer color from the feature state.
 */
package bd.settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import bd.settings.R
import bd.styles.IconSize
import bd.styles.Pusher
import bd.utils.FeatureState

@Composable
fun LgsColorButton(state: FeatureState<Int>, onClick: () -> Unit) {
    SettingsButton(state, R.string.settings_label_color_selection, R.drawable.ic_sound_lighting, onClick) {
        Pusher()
        // When the value is null, 0 is used; with alpha forced to 1 below, that shows as opaque
        // black.
        val value = state.value
        // Show the current LED color fully opaque
        val background = Color(value ?: 0).copy(alpha = 1f)
        Box(Modifier
            .background(background, shape = CircleShape)
            .size(IconSize.Tiny)
        )
    }
}
