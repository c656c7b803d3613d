/*
 * Paints the knob vector as a square of knobSize, converted to pixels and centred on each gain
 * point.
 */
package bd.equalizer.compose

import android.graphics.PointF
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.VectorPainter
import bd.equalizer.data.CustomEqSpec

fun DrawScope.drawKnobs(
    xy: List<PointF>,
    spec: CustomEqSpec,
    knob: VectorPainter
) {
    xy.forEach { point ->
        val size = spec.knobSize.toPx()
        val horizontal = point.x - (size / 2)
        val vertical = point.y - (size / 2)
        // Each translate is undone after drawing, so every knob is positioned from the original
        // origin and offsets do not build up from one knob to the next.
        drawContext.transform.translate(horizontal, vertical)
        with(knob) { draw(Size(size, size)) }
        drawContext.transform.translate(-horizontal, -vertical)
    }
}
