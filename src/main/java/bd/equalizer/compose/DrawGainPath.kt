/*
 * Strokes the gain curve through the points with a width of 4 pixels in the style's path colour.
 */
package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqPath

fun DrawScope.drawGainPath(
    style: CustomEqGainsStyle,
    xy: List<PointF>
) {
    val path = Path()

    // Leveled pulls the cubic control points 75% toward each neighbour, compared with 50% for
    // Smooth, which gives flatter runs at each point; any other style draws nothing.
    when (style.path) {
        CustomEqPath.Leveled -> path.drawSmoothPath(xy, 0.75f)
        CustomEqPath.Smooth -> path.drawSmoothPath(xy, 0.5f)
        CustomEqPath.ZigZag -> path.drawZigzagPath(xy)
        else -> {}
    }

    drawPath(path, style.pathColor, style = Stroke(4f))
}
