/*
 * Draws one tappable choice as a full-width, centred caption label on a primary-coloured rounded
 * rectangle with 4dp corners, and calls onClick when it is tapped.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MappingChoice(label: String, onClick: () -> Unit) {
    val colors = MaterialTheme.colors
    val cornerRadius = 4.dp
    val shape = RoundedCornerShape(cornerRadius)
    // Modifier order matters: the first 2dp padding lies outside the background as a margin, so
    // only the filled rounded area takes clicks, and the second 2dp padding insets the text within
    // it.
    Text(
        label,
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .padding(2.dp)
            .background(colors.primary, shape = shape)
            .clickable(onClick = { onClick() })
            .padding(2.dp),
        color = colors.onPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.caption
    )
}
