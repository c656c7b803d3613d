/*
 * Draws an audiogram's two axis titles relative to viewBounds: the x title horizontally just below
 * the bottom edge, and the y title turned a quarter turn counter-clockwise near the left edge.
 * Both titles use the one Paint from Style and share the textBounds and fontMetrics scratch
 * objects, which each draw overwrites.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import io.mimi.sdk.profile.results.ptt.audiogram.heightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.textWidth
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.ux.util.getPx

/**
 * Plots axis labels.
 */
internal class AxisLabelPlotter(
    private val viewBounds: RectF,
    private val xAxisLabel: String,
    private val yAxisLabel: String,
    private val style: Style
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        plotXAxisLabel(canvas)
        plotYAxisLabel(canvas)
    }

    private fun plotXAxisLabel(canvas: Canvas) {
        style.axisLabelPaint.getTextBounds(xAxisLabel, 0, xAxisLabel.length, textBounds)
        style.axisLabelPaint.getFontMetrics(fontMetrics)

        val x = viewBounds.right / 2f + getPx(34)
        val y = viewBounds.bottom  + getPx(8)

        canvas.drawText(xAxisLabel, x, y, style.axisLabelPaint)

    }

    private fun plotYAxisLabel(canvas: Canvas) {
        style.axisLabelPaint.getTextBounds(yAxisLabel, 0, yAxisLabel.length, textBounds)
        style.axisLabelPaint.getFontMetrics(fontMetrics)

        val x = 0f + fontMetrics.heightFromBaseline
        // Offsetting the anchor down from top by the label's measured textWidth lets the
        // upward-running rotated text finish near viewBounds.top.
        val y = (viewBounds.top) + textBounds.textWidth.toInt()

        // Saving before the rotation and restoring in finally returns the canvas to its prior
        // matrix even if drawText throws, so later plotters are not drawn rotated.
        val revertAt = canvas.save()
        canvas.rotate(-90f, x, y)

        try {
            canvas.drawText(yAxisLabel, x, y, style.axisLabelPaint)
        } finally {
            canvas.restoreToCount(revertAt)
        }
    }

    /**
     * Style attributes for [AxisLabelPlotter]
     */
    data class Style(
        val axisLabelPaint: Paint
    )
}
