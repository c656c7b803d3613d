/*
 * Draws one opaque horizontal line across the full width, at the height where zero gain falls on
 * the same grid that drawGainBars uses.
 */
package bd.equalizer.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import bd.equalizer.data.CustomEqItem
import kotlin.math.abs

fun DrawScope.drawBaseLine(
    meta: CustomEqItem,
    size: Size,
    baseLineColor: Color
) {
    // toInt truncates the split count; for min -6, max 6 and step 0.5 it is 24, so y is height /
    // 24 × 12, which is the vertical centre.
    val splitCount = ((meta.max - meta.min) / meta.step).toInt()
    // The zero-gain line sits |min| / step splits below the top edge.
    val y = (size.height.div(splitCount)).times(abs(meta.min) / meta.step)
    drawLine(
        color = baseLineColor,
        alpha = 1f,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = 2f,
        blendMode = BlendMode.Hardlight,
    )
}
