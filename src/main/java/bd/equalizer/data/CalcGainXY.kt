package bd.equalizer.data

import android.graphics.PointF
import androidx.compose.ui.geometry.Size

/**
 * Maps each gain to a point: x from [xs], y scaled against [CustomEqItem.max] around the vertical middle.
 */
fun CustomEqItem.calcGainXY(
    drawGains: List<Float>,
    size: Size,
    xs: List<Float>,
): List<PointF> {
    // Screen y grows downward, so a gain equal to max lands at y 0 and minus max at full height;
    // zero gains sit on this middle line.
    val middle = size.height / 2
    return drawGains.mapIndexed { i, drawGain ->
        val y = middle - (drawGain / max * middle)
        PointF(xs[i], y)
    }
}
