/*
 * Wraps settings content in a rounded card: a Column whose modifier chain first adds outer
 * vertical spacing, then clips and paints the card, then styles the content inside.
 */
package bd.settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import bd.styles.CornerSize
import bd.styles.Padding
import bd.styles.paddingContentBig

@Composable
fun SettingsCard(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // One shape serves both clip and background, so the fill and the clipping share the same
    // corners.
    val shape = RoundedCornerShape(size = CornerSize.Default)

    // Modifier order matters: padding before clip stays outside the card as unpainted margin,
    // while paddingContentBig, coming after background, applies inside the painted area.
    Column(
        modifier
            // settings padding
            .padding(vertical = Padding.contentV)
            // card styles
            .clip(shape)
            .background(MaterialTheme.colors.background, shape)
            // content padding
            .paddingContentBig(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content
    )
}
