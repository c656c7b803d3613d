package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Rect

import io.mimi.sdk.core.model.tests.MimiTestResults
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.x
import io.mimi.sdk.profile.results.ptt.audiogram.y
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable

/**
 * Plots the line series for a given ear and labels its first point.
 */
internal class PttPlotter(
    transformer: PlotBoundsTransformer,
    dataPoints: List<MimiTestResults.PTTDataPoint>,
    private val label: String,
    private val style: EarPlotStyle,
    segmentExtractor: PttSegmentExtractor = PttSegmentExtractor()
) : Plottable  {

    private val textBounds = Rect()
    private val points: Array<Pair<Float, Float>>
    private val lines: FloatArray

    /**
     * Points from all segments are flattened into one array; points[0] is the first mapped point
     * of the first segment.
     */
    init {
        /*
         * Collects the mapped points, the first of which carries the label.
         * Additionally, we build the lines array here so that it can be reused in the plot call.
         */
        val values = ArrayList<Pair<Float, Float>>(dataPoints.size)
        // drawLines consumes four floats per segment, x1 y1 x2 y2, so capacity is sized at four
        // per data point.
        val lines = ArrayList<Float>(dataPoints.size * 4)

        segmentExtractor(dataPoints).forEach { line ->
            val points = line.map(transformer::mapDataPoint)
            values += points

            // Only consecutive points within one segment are joined, so gaps between segments stay
            // undrawn; a one-point segment adds no line.
            points.zipWithNext().forEach { (pos1, pos2) ->
                lines += pos1.x
                lines += pos1.y

                lines += pos2.x
                lines += pos2.y
            }
        }

        this.points = values.toTypedArray()
        this.lines = lines.toFloatArray()
    }

    override fun plot(canvas: Canvas) {
        // With no points there is nothing to label, and indexing points[0] would throw.
        if (points.isEmpty()) return
        plotLines(canvas)
        plotLabeledPoint(canvas)
    }

    private fun plotLines(canvas: Canvas) {
        canvas.drawLines(lines, style.linePaint)
    }

    private fun plotLabeledPoint(canvas: Canvas) {
        val (x, y) = points[0]
        style.labelPaint.getTextBounds(label, 0, label.length, textBounds)

        canvas.drawCircle(x, y, style.labelPointRadiusPx, style.linePaint)
        // The label is centred on the first point using its measured width and height.
        canvas.drawText(label, x - textBounds.width() / 2f, y + textBounds.height() / 2f, style.labelPaint)
    }
}
