/*
 * Builds a straight-line polyline by moving to the first point when the path is empty and drawing
 * a line to each point after it.
 */
package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.graphics.Path

fun Path.drawZigzagPath(xy: List<PointF>) {
    xy.forEach { point ->
        if (isEmpty) {
            moveTo(point.x, point.y)
        } else {
            lineTo(point.x, point.y)
        }
    }
}
