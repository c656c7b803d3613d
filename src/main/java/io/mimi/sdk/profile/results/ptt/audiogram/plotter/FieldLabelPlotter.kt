/*
 * Draws each field label as a line of text below the plot's tick-label area, centred on the x that
 * the transformer maps its position to. Every label is measured with the same style paint into the
 * shared textBounds and fontMetrics, so those objects only hold the last label's values.
 */
package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF

import io.mimi.sdk.profile.results.ptt.audiogram.heightFromBaseline
import io.mimi.sdk.profile.results.ptt.audiogram.PlotBoundsTransformer
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable

/**
 * Encapsulates the plotting logic of Field Labels at the bottom of an audiogram
 */
internal class FieldLabelPlotter(
    private val transformer: PlotBoundsTransformer,
    private val plotWithTickLabelsBounds: RectF,
    private val fieldLabels: List<FieldLabel>,
    private val style: Style
) : Plottable {

    private val textBounds = Rect()
    private val fontMetrics = Paint.FontMetrics()

    override fun plot(canvas: Canvas) {
        for (fieldLabel in fieldLabels) {
            val paint = style.fieldLabelPaint
            paint.getTextBounds(fieldLabel.label, 0, fieldLabel.label.length, textBounds)
            paint.getFontMetrics(fontMetrics)
            // Subtracting half the measured width centres the text: a label 40 px wide at mapped x
            // 120 starts at 100. The baseline sits labelSpacingPx plus the font's
            // heightFromBaseline below plotWithTickLabelsBounds.bottom.
            canvas.drawText(
                fieldLabel.label,
                transformer.mapX(fieldLabel.position) - textBounds.width() / 2f,
                plotWithTickLabelsBounds.bottom + style.labelSpacingPx + fontMetrics.heightFromBaseline,
                paint
            )
        }
    }

    /**
     * Style attributes for the [FieldLabelPlotter] Plottables.
     */
    data class Style(
        val fieldLabelPaint: Paint,
        val labelSpacingPx: Float
    )
}
