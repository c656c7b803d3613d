/*
 * Draws an audiogram's background grid and its tick labels. Every line is drawn before any label,
 * so the labels lie on top of the lines. The transformer maps each Tick's position to a canvas
 * position, and a tick's highlight flags pick the paints for its line and its label independently.
 * yTicks give the horizontal lines and xTicks give the vertical ones.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import io.mimi.sdk.profile.results.ptt.audiogram.heightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.textWidth
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable
import io.mimi.sdk.profile.results.ptt.audiogram.Tick
import io.mimi.sdk.ux.util.getPx

/**
 * Encapsulates the plotting logic of grid lines and X and Y Tick labels of an audiogram
 */
internal class GridPlotter(
    private val transformer: PlotBoundsTransformer,
    private val plotWithTickLabelsBounds: RectF,
    private val plotBounds: RectF,
    private val xTicks: List<Tick>,
    private val yTicks: List<Tick>,
    private val style: Style
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        plotGridLines(canvas)
        plotTickLabels(canvas)
    }

    private fun plotGridLines(canvas: Canvas) {
        // Horizontal lines start gridSpacingPx in from the left of the tick-label bounds and run
        // to its right edge.
        for (tick in yTicks) {
            val y = transformer.mapY(tick.position)
            canvas.drawLine(
                plotWithTickLabelsBounds.left + style.gridSpacingPx,
                y,
                plotWithTickLabelsBounds.right,
                y,
                gridPaint(tick)
            )
        }

        // Vertical lines start at the top of the tick-label bounds but stop at plotBounds.bottom,
        // leaving the strip below for the x labels.
        for (tick in xTicks) {
            val x = transformer.mapX(tick.position)
            canvas.drawLine(
                x,
                plotWithTickLabelsBounds.top,
                x,
                plotBounds.bottom,
                gridPaint(tick)
            )
        }
    }

    private fun plotTickLabels(canvas: Canvas) {
        for (tick in yTicks) {
            val y = transformer.mapY(tick.position)
            // A fresh Rect is made for each tick and measured with gridPaint. Its height moves the
            // baseline one text height below the grid line.
            val bounds = Rect()
            style.gridPaint.getTextBounds(tick.label, 0, tick.label.length, bounds)
            if (tick.displayPosition) {
                // Right alignment is set on the shared Style paint and stays set, so this label
                // ends at left plus getPx(24). Later draws with that paint keep this alignment.
                labelPaint(tick).textAlign = Paint.Align.RIGHT
                canvas.drawText(
                    tick.label,
                    plotWithTickLabelsBounds.left + getPx(24),
                    y + bounds.height(),
                    labelPaint(tick)
                )
            }
        }

        for (tick in xTicks) {
            var x = transformer.mapX(tick.position)
            // Only ticks whose position is exactly 250 or 1500 are shifted right; all others keep
            // the mapped x.
            x = when (tick.position) {
                250f -> x + getPx(24)
                1500f -> x + (textBounds.textWidth / 2f)
                else -> x
            }
            val paint = labelPaint(tick)
            // Each x label is measured with its own paint. Its baseline sits labelSpacingPx plus
            // heightFromBaseline below plotBounds.bottom.
            paint.getTextBounds(tick.label, 0, tick.label.length, textBounds)
            paint.getFontMetrics(fontMetrics)
            canvas.drawText(
                tick.label,
                x,
                plotBounds.bottom + style.labelSpacingPx + fontMetrics.heightFromBaseline,
                paint
            )
        }
    }

    private fun gridPaint(tick: Tick): Paint = if (tick.highlightLine) style.highlightedGridPaint else style.gridPaint
    private fun labelPaint(tick: Tick): Paint = if (tick.highlightLabel) style.highlightedTickLabelPaint else style.tickLabelPaint

    /**
     * Style attributes for the [GridPlotter] Plottables.
     */
    data class Style(
        val gridPaint: Paint,
        val highlightedGridPaint: Paint,
        val tickLabelPaint: Paint,
        val highlightedTickLabelPaint: Paint,
        val labelSpacingPx: Float,
        val gridSpacingPx: Float
    )
}
