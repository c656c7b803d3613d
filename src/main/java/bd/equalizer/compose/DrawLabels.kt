/*
 * Draws each label centred horizontally on the x at the same index, with its vertical place chosen
 * by the given alignment within the draw area.
 */
package bd.equalizer.compose

import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import kotlin.math.roundToInt

fun DrawScope.drawLabels(
    measurer: TextMeasurer,
    style: TextStyle,
    labels: List<String>,
    xs: List<Float>,
    alignment: Alignment.Vertical
) {
    // xs must have at least as many entries as labels, because extra xs are ignored and a shorter
    // list throws.
    repeat(labels.size) { index ->
        val data = labels[index]
        val measure = measurer.measure(AnnotatedString(data), style)
        // align returns the top offset for text of the measured height in the rounded area height;
        // for example, Center with 20 px text in a 100 px area gives 40.
        val text = alignment.align(measure.size.height, size.height.roundToInt())
        val offset = Offset(xs[index] - (measure.size.width / 2), text.toFloat())
        drawText(
            textMeasurer = measurer,
            text = data,
            style = style,
            topLeft = offset,
        )
    }
}
