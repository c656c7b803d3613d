/*
 * Draws an audiogram as three stacked image views, one for the shared grid and label plot and one
 * per ear, each backed by its own PlotDrawable. Fonts, paints and styles are built once from theme
 * attributes during construction. On a layout size change the view computes nested bounds, builds
 * a PlotBoundsTransformer from the subclass's ticks, and rebuilds the base plot and both ear
 * plots. Subclasses supply the ticks, labels and per-ear plottables, and can call the protected
 * update methods to rebuild an ear plot. Toggling an ear's active flag changes only that ear
 * view's alpha.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.content.Context
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.AxisLabelPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.CombinedPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.EarPlotStyle
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.FieldLabel
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.FieldLabelPlotter
import io.mimi.sdk.profile.results.ptt.audiogram.plotter.GridPlotter
import io.mimi.sdk.ux.R
import io.mimi.sdk.ux.util.colorForAttribute
import io.mimi.sdk.ux.util.getPx

/**
 * Base view for displaying an audiogram plot of both ears, with the common base plot drawn onto its own drawable.
 */
internal abstract class BaseAudiogramView : ViewGroup {

    /**
     * Only this four-argument constructor is declared, so a subclass must pass context, attrs,
     * style attribute and style resource.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /** List of ticks to draw for the x axis. */
    protected abstract val xTicks: List<Tick>

    /** List of ticks to draw for the y axis. */
    protected abstract val yTicks: List<Tick>

    /** List of labels to draw inside the field. */
    protected abstract val fieldLabels: List<FieldLabel>

    /** Heading for the x axis. */
    protected abstract val xAxisLabel: String

    /** Heading for the y axis. */
    protected abstract val yAxisLabel: String

    /** True if the left ear's plot is shown at full opacity. */
    var leftEarActive = true
        set(value) {
            field = value
            // Setting either flag reapplies alpha to both ear views; no plot is rebuilt.
            updateActiveEarOpacity()
        }

    /** True if the right ear's plot is shown at full opacity. */
    var rightEarActive = true
        set(value) {
            field = value
            updateActiveEarOpacity()
        }

    /** Colors and fonts used to draw various elements on the grid. */
    private val mimiFontRegular: Typeface
    private val mimiFontMedium: Typeface
    private val earLabelPaint: Paint

    protected val leftEarStyle: EarPlotStyle
    protected val rightEarStyle: EarPlotStyle

    private val gridStyle: GridPlotter.Style
    private val fieldLabelStyle: FieldLabelPlotter.Style
    private val axisLabelStyle: AxisLabelPlotter.Style

    /** Bounds to draw the Grid inside of the view. */
    private val viewBounds: RectF
    private val plotWithTickLabelsBounds: RectF
    private val plotBounds: RectF

    /**
     * Null until the first layout with a size change; while null the base plot is left unchanged
     * and the ear plottables are set to null.
     */
    private var transformer: PlotBoundsTransformer? = null

    /** Drawable images for the Grid and the left and right ear values. */
    private val basePlotDrawable: PlotDrawable = PlotDrawable()
    private val leftEarDrawable: PlotDrawable = PlotDrawable()
    private val rightEarDrawable: PlotDrawable = PlotDrawable()

    private val basePlotImageView: ImageView
    private val leftEarImageView: ImageView
    private val rightEarImageView: ImageView

    /**
     * getThemeFonts returns one typeface per attribute in the given order, so destructuring yields
     * regular then medium, with the default typeface for any attribute that can't be resolved; the
     * fonts are set before the paints that use them.
     */
    init {
        // Fonts used to measure and draw the plot
        context.getThemeFonts(
            intArrayOf(
                R.attr.mimiFontRegular,
                R.attr.mimiFontMedium
            )
        ).let { (regular, medium) ->
            mimiFontRegular = regular
            mimiFontMedium = medium
        }

        // Paints used to draw each ear's values
        earLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiForegroundColorNormal)
            textSize = getPx(14).toFloat()
            typeface = mimiFontMedium
        }
        // Both ear styles share the same earLabelPaint instance and differ only in the color
        // attribute of their line paint.
        leftEarStyle = EarPlotStyle(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = colorForAttribute(context, R.attr.mimiEarLeftColor)
                strokeWidth = getPx(2).toFloat()
            },
            earLabelPaint,
            pointRadiusPx = getPx(5).toFloat(),
            labelPointRadiusPx = getPx(14).toFloat()
        )
        rightEarStyle = EarPlotStyle(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = colorForAttribute(context, R.attr.mimiEarRightColor)
                strokeWidth = getPx(2).toFloat()
            },
            earLabelPaint,
            pointRadiusPx = getPx(5).toFloat(),
            labelPointRadiusPx = getPx(14).toFloat()
        )

        // Paints used by the grid
        val gridMinorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiTertiaryTintColorHighlighted)
            strokeWidth = getPx(1).toFloat()
            // Alpha is set after color because assigning color also replaces the alpha; 125 of 255
            // draws minor lines at about half opacity.
            alpha = 125
        }
        val gridMajorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiTertiaryTintColorHighlighted)
            strokeWidth = getPx(2).toFloat()
        }
        val gridMajorTickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiSecondaryTextColorNormal)
            textSize = getPx(12).toFloat()
            typeface = mimiFontRegular
        }
        val gridMinorTickLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiSecondaryTextColorNormal)
            textSize = getPx(12).toFloat()
            typeface = mimiFontMedium
        }
        gridStyle = GridPlotter.Style(
            gridMinorPaint,
            gridMajorPaint,
            gridMajorTickLabelPaint,
            gridMinorTickLabelPaint,
            labelSpacingPx = getPx(6).toFloat(),
            gridSpacingPx = getPx(32).toFloat()
        )

        val fieldLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiSecondaryTextColorNormal)
            textSize = getPx(12).toFloat()
            typeface = mimiFontRegular
        }
        fieldLabelStyle = FieldLabelPlotter.Style(fieldLabelPaint, labelSpacingPx = getPx(6).toFloat())

        val axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorForAttribute(context, R.attr.mimiSecondaryTextColorNormal)
            textSize = getPx(12).toFloat()
            typeface = mimiFontMedium
            textAlign = Paint.Align.CENTER
        }
        axisLabelStyle = AxisLabelPlotter.Style(axisLabelPaint)

        // Plot setup
        viewBounds = RectF()
        plotWithTickLabelsBounds = RectF()
        plotBounds = RectF()

        // With a hardware layer, changing the view's alpha composites the existing layer instead
        // of redrawing the drawable.
        basePlotImageView = ImageView(context).apply {
            setImageDrawable(basePlotDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        leftEarImageView = ImageView(context).apply {
            setImageDrawable(leftEarDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
        rightEarImageView = ImageView(context).apply {
            setImageDrawable(rightEarDrawable)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }

        // Add order sets drawing order: the base plot at the bottom, then the right ear, with the
        // left ear drawn on top where the plots overlap.
        addView(basePlotImageView)
        addView(rightEarImageView)
        addView(leftEarImageView)
    }

    private fun updateActiveEarOpacity() {
        // An inactive ear is dimmed to 30% opacity rather than hidden.
        leftEarImageView.alpha = if (leftEarActive) 1f else 0.3f
        rightEarImageView.alpha = if (rightEarActive) 1f else 0.3f
    }

    override fun onLayout(isChanged: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Work runs only when the bounds changed, so repeated layout passes at the same size don't
        // rebuild the plots.
        if (isChanged) {
            val width = right - left
            // Example, taking getPx(8) as 8: a 300-high view lays its children out 308 high, and
            // the plot is given 308 - 16 = 292.
            val height = bottom - top + getPx(8) // extra height given to the child views

            // all subviews have the same bounds
            children.forEach {
                it.layout(0, 0, width, height)
            }

            // Subtracting getPx(8) twice undoes the extra child height and then removes one more
            // getPx(8), so the plotting area is shorter than the view itself.
            updatePlotWithBounds(width, height - (getPx(8) * 2))
        }
    }

    /**
     * Bounds nest inward: viewBounds covers the area, plotWithTickLabelsBounds insets it by
     * getPx(25) on the left and bottom, and plotBounds insets that by 46 left, 20 top, 20 right
     * and 15 bottom. Example with getPx as identity and a 400 by 300 area: (25,0,400,275), then
     * (71,20,380,260).
     */
    private fun updatePlotWithBounds(width: Int, height: Int) {
        viewBounds.set(0f, 0f, width.toFloat(), height.toFloat())

        plotWithTickLabelsBounds.set(
            viewBounds.left + getPx(25),
            viewBounds.top,
            viewBounds.right,
            viewBounds.bottom - getPx(25)
        )

        plotBounds.set(
            plotWithTickLabelsBounds.left + getPx(46),
            plotWithTickLabelsBounds.top + getPx(20),
            plotWithTickLabelsBounds.right - getPx(20),
            plotWithTickLabelsBounds.bottom - getPx(15)
        )

        // Rebuilt on every size change from plotBounds and the current ticks, so the subclass's
        // xTicks and yTicks must be usable by the first layout.
        transformer = PlotBoundsTransformer.of(plotBounds, xTicks, yTicks)

        // The transformer is assigned before these calls because each update skips or clears its
        // plot while it is null.
        updateBasePlot()
        updateRightEarPlot()
        updateLeftEarPlot()
    }

    private fun updateBasePlot() {
        // The three plotters share the base drawable as one combined plottable; the grid and field
        // labels work within plotWithTickLabelsBounds, while the axis headings use the full
        // viewBounds.
        transformer?.let {
            basePlotDrawable.plottable = (
                CombinedPlotter(
                    GridPlotter(it, plotWithTickLabelsBounds, plotBounds,
                        xTicks, yTicks, gridStyle),
                    FieldLabelPlotter(it, plotWithTickLabelsBounds,
                        fieldLabels, fieldLabelStyle),
                    AxisLabelPlotter(viewBounds, xAxisLabel, yAxisLabel, axisLabelStyle)
                )
            )
        }
    }

    /**
     * Subclasses can call this to rebuild the left ear plot; before the first sized layout it sets
     * the plottable to null.
     */
    protected fun updateLeftEarPlot() {
        leftEarDrawable.plottable = (
            transformer?.let {
                createLeftEarPlottable(it)
            }
        )
    }

    protected fun updateRightEarPlot() {
        rightEarDrawable.plottable = (
            transformer?.let {
                createRightEarPlottable(it)
            }
        )
    }

    /**
     * Called only once a transformer exists, and again on each size change or update call, so an
     * implementation should build a fresh plottable from the given transformer.
     */
    protected abstract fun createRightEarPlottable(
        transformer: PlotBoundsTransformer
    ): Plottable

    protected abstract fun createLeftEarPlottable(
        transformer: PlotBoundsTransformer
    ): Plottable
}
