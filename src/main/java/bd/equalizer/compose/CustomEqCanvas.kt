/*
 * Draws the equalizer chart with gain labels along the top and band labels along the bottom.
 * Between them it paints grid bars, a base line, frequency bars, the gain curve and a knob at each
 * band point, in that order, so later layers cover earlier ones. Every touch event goes straight
 * to onTouch. Each draw reports the graph size through onSize, so the caller can map touches to
 * gains.
 */
package bd.equalizer.compose

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import bd.equalizer.R
import bd.equalizer.data.CustomEqItem
import bd.equalizer.data.CustomEqSpec
import bd.equalizer.data.calcGainXY

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CustomEqCanvas(
    modifier: Modifier = Modifier,
    measurer: TextMeasurer = rememberTextMeasurer(),
    data: CustomEqItem,
    spec: CustomEqSpec = CustomEqSpec(),
    onSize: (Size, IntSize) -> Unit = { _, _ -> },
    onTouch: (MotionEvent) -> Unit = {}
) {
    // The painter is remembered, so the knob vector is not rebuilt on each recomposition.
    val knob = rememberVectorPainter(
        ImageVector.vectorResource(id = R.drawable.ic_knob)
    )
    // The caller's modifier comes after the built-in fill and padding. A sample one-line text is
    // measured on each draw only to learn the label row height.
    Canvas(
        modifier = Modifier
            .pointerInteropFilter {
                onTouch(it)
                // Returning true consumes every event, so nothing beneath the canvas gets touches.
                true
            }
            .background(spec.backgroundColor)
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 8.dp, bottom = 16.dp)
            .then(modifier),
        onDraw = {
            val labelSize = measurer.measure(
                AnnotatedString("Label"),
                style = spec.labelStyle,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )

            val xs = data.xs(size)

            // gain labels
            drawLabels(measurer, spec.labelStyle, data.dbs, xs, Alignment.Top)

            // freq labels
            drawLabels(measurer, spec.labelStyle, data.bands, xs, Alignment.Bottom)

            val span = labelSize.size.height * 1.5f
            val spanH = span

            // canvas
            translate(top = spanH) {
                val graphicWidth = size
                // The graph loses three label heights: 1.5 above it from the translate, and 1.5
                // below it for band labels. For example, a label height of 20 and a canvas height
                // of 300 give a graph from 30 to 270.
                val graphicHeight = graphicWidth.copy(height = graphicWidth.height - labelSize.size.height * 3f)

                // Runs on every draw pass, passing the graph size and the label size scaled by
                // three.
                onSize(graphicHeight, labelSize.size * 3)

                val gridLineColor = spec.gridLineColor
                drawGainBars(data, graphicHeight, gridLineColor)

                val baseLineColor = spec.baseLineColor
                drawBaseLine(data, graphicHeight, baseLineColor)

                val freqColor = spec.freqLineColor
                drawFreqBars(xs, freqColor, graphicHeight.height)

                // The points are computed once and shared by the curve and the knobs, so each knob
                // sits on the curve.
                val gainsXY = data.calcGainXY(data.gains, graphicHeight, xs)
                val gainsStyle = spec.gainsStyle
                drawGains(gainsStyle, gainsXY, graphicHeight)

                drawKnobs(gainsXY, spec, knob)
            }
        }
    )
}
