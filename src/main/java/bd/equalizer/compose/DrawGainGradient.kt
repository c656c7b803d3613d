/*
 * Fills the area under or around the gain curve with a vertical gradient, and closes the curve
 * from drawSmoothPath or drawZigzagPath into a region.
 */
package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqGradient
import bd.equalizer.data.CustomEqPath

fun DrawScope.drawGainGradient(
    style: CustomEqGainsStyle,
    xy: List<PointF>,
    size: Size
) {
    val path = Path()

    // Any path style not matched here leaves the path empty, so only the closing edge lines below
    // are added.
    when (style.path) {
        CustomEqPath.Leveled -> path.drawSmoothPath(xy, 0.75f)
        CustomEqPath.Smooth -> path.drawSmoothPath(xy, 0.5f)
        CustomEqPath.ZigZag -> path.drawZigzagPath(xy)
        else -> {}
    }

    // xy must not be empty, because last() and first() throw on an empty list; Drop closes down to
    // the bottom edge, while other styles close to the vertical centre, so the fill runs between
    // the curve and centre.
    if (style.gradient == CustomEqGradient.Drop) {
        path.lineTo(xy.last().x, size.height)
        path.lineTo(xy.first().x, size.height)
        path.close()
    } else {
        path.lineTo(xy.last().x, size.height / 2f)
        path.lineTo(xy.first().x, size.height / 2f)
        path.close()
    }

    // The three-colour list puts gradientEnd at the centre line and gradientStart at both edges,
    // which matches the centre-closed shape.
    val list = if (style.gradient == CustomEqGradient.Drop) {
        listOf(style.gradientStart, style.gradientEnd)
    } else {
        listOf(style.gradientStart, style.gradientEnd, style.gradientStart)
    }
    drawPath(path, Brush.verticalGradient(colors = list, endY = size.height))
}
