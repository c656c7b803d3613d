package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.graphics.Path

/**
 * Fewer than two points gives no windows and leaves the path empty.
 */
fun Path.drawSmoothPath(xy: List<PointF>, firmness: Float = 0.5f) {
    xy.windowed(2, 1, false).forEach { window ->
        val first = window.first()
        val second = window.last()

        // Control points are pulled horizontally between the two points by the firmness factor.
        val nextX1 = first.x + (second.x - first.x) * firmness
        // At 0.5 both control x values meet at the midpoint; 0.75 pushes them past each other,
        // flattening near each point.
        val nextX2 = second.x - (second.x - first.x) * firmness

        if (isEmpty) {
            moveTo(first.x, first.y)
        }

        cubicTo(nextX1, first.y, nextX2, second.y, second.x, second.y)
    }
}
