/*
 * Strokes the gain curve first and then adds the gradient fill unless the gradient is Off, so the
 * fill is painted on top of the stroke.
 */
package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqGradient

fun DrawScope.drawGains(
    style: CustomEqGainsStyle,
    xy: List<PointF>,
    size: Size
) {
    drawGainPath(style, xy)

    if (style.gradient != CustomEqGradient.Off) {
        drawGainGradient(style, xy, size)
    }
}
