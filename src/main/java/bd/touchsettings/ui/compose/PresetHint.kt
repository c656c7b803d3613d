/*
 * Lays out the hint text that toPatternHint produces for a mapping in a top-aligned row, with a
 * Pusher element on each side of the text.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import bd.headphone.property.InputPatterns
import bd.styles.Overline
import bd.styles.Pusher
import bd.touchsettings.ui.toPatternHint

@Composable
fun PresetHint(it: InputPatterns.Mapping) {
    Row(Modifier, verticalAlignment = Alignment.Top) {
        Pusher()
        Overline(it.toPatternHint())
        Pusher()
    }
}
