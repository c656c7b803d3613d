package bd.equalizer.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * One full-height vertical line per x, one pixel wide.
 */
fun DrawScope.drawFreqBars(xs: List<Float>, color: Color, height: Float) {
    xs.forEach { x: Float -> drawLine(color, Offset(x, 0f), Offset(x, height), 1f) }
}
