/*
 * Draws faint horizontal grid lines at 25% alpha, one for each gain step and including both edges.
 */
package bd.equalizer.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import bd.equalizer.data.CustomEqItem

fun DrawScope.drawGainBars(
    meta: CustomEqItem,
    size: Size,
    color: Color
) {
    val splitCount = ((meta.max - meta.min) / meta.step).toInt()
    val splitHeight = size.height.div(splitCount)

    // splitCount + 1 lines cover y = 0 through y = height; for example, 24 splits give 25 lines
    // spaced height / 24 apart.
    repeat(splitCount + 1) { step ->
        val y = splitHeight * step
        drawLine(
            color = color,
            alpha = 0.25f,
            start = Offset(0f, y),
            end = Offset(size.width, y),
            strokeWidth = 2f,
            blendMode = BlendMode.Hardlight,
        )
    }
}
