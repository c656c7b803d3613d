/*
 * Converts data values into canvas coordinates inside a plot rectangle, with frequency on a base-2
 * logarithmic x axis and threshold on a linear y axis. The factory reads only the first and last
 * tick of each list. From them it gets an axis range and whether the ticks run in descending
 * order, then builds each axis with its pixel bounds. Each axis computes its offset and
 * pixels-per-unit scale once at construction, so mapping a value is one subtract, multiply and
 * add.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

import android.graphics.RectF
import io.mimi.sdk.core.model.tests.MimiTestResults
import kotlin.math.log2

internal class PlotBoundsTransformer private constructor(private val xAxis: Axis,
                                                         private val yAxis: Axis) {

    internal fun mapDataPoint(point: MimiTestResults.PTTDataPoint)
            = xAxis.map(point.frequency) to yAxis.map(point.threshold)

    internal fun mapX(x: Number) = xAxis.map(x)

    internal fun mapY(y: Number) = yAxis.map(y)

    companion object {

        // The y axis passes invertedBounds = true. With descending y ticks (80 to 0) the two flags
        // cancel, so threshold 0 lands at plotBounds.top and 80 at plotBounds.bottom.
        internal fun of(plotBounds: RectF, xTicks: List<Tick>, yTicks: List<Tick>)
                = PlotBoundsTransformer(
                LogScaleAxis.of(
                        ticks          = xTicks,
                        boundsStart    = plotBounds.left,
                        boundsEnd      = plotBounds.right,
                        invertedBounds = false
                ),
                Axis.of(
                        ticks          = yTicks,
                        boundsStart    = plotBounds.top,
                        boundsEnd      = plotBounds.bottom,
                        invertedBounds = true
                )
        )

    }

    private open class Axis (minValue: Float,
                             maxValue: Float,
                             private val invertedValues: Boolean,
                             private val boundsStart: Float,
                             private val boundsEnd: Float,
                             private val invertedBounds: Boolean) {

        /**
         * These initializers call the open project, so a subclass override runs before the
         * subclass is initialized and must not read the subclass's own state.
         */
        private val minValueProjected: Float = project(minValue)
        /**
         * This is pixels per projected unit. For example, on the y axis with range 0 to 80 and
         * bounds 0 to 400, the scale is 400 / 80 = 5. The projected ends must differ, or the
         * denominator is zero.
         */
        private val scale: Float = (boundsEnd - boundsStart) / (project(maxValue) - project(minValue))

        fun map(value: Number) = map(value.toFloat())

        fun map(value: Float): Float {
            (project(value) - minValueProjected).let { projected ->
                val scaled = projected * scale
                // When exactly one flag is set, the result is measured back from boundsEnd instead
                // of forward from boundsStart. With the y scale of 5 above, threshold 20 maps to 0
                // + 20 * 5 = 100.
                return if (invertedBounds xor invertedValues) (boundsEnd - scaled) else (boundsStart + scaled)
            }
        }

        open fun project(value: Float) = value

        companion object {

            /**
             * The tick list must not be empty, since first() throws on an empty list; ticks
             * between the ends are ignored. Descending ticks are swapped so minValue is always the
             * smaller end.
             */
            fun of(ticks: List<Tick>, boundsStart: Float, boundsEnd: Float, invertedBounds: Boolean): Axis {
                val invertedValues: Boolean
                val minValue: Float
                val maxValue: Float

                ticks.run {
                    val first: Float = first().position
                    val last:  Float = last().position

                    invertedValues = first > last
                    minValue = (if (invertedValues) last else first)
                    maxValue = (if (invertedValues) first else last)
                }

                return Axis(
                        minValue       = minValue,
                        maxValue       = maxValue,
                        invertedValues = invertedValues,
                        boundsStart    = boundsStart,
                        boundsEnd      = boundsEnd,
                        invertedBounds = invertedBounds
                )
            }

        }

    }

    private class LogScaleAxis (minValue: Float,
                                maxValue: Float,
                                invertedValues: Boolean,
                                boundsStart: Float,
                                boundsEnd: Float,
                                invertedBounds: Boolean
    ) : Axis(minValue, maxValue, invertedValues, boundsStart, boundsEnd, invertedBounds) {

        /**
         * Non-positive values project to 0, the same as log2(1), so log2 never receives zero or a
         * negative value. For example, ticks 250 to 8000 span log2(32) = 5 units. On bounds 0 to
         * 500 the scale is 100, so 1000 maps to (log2 1000 − log2 250) × 100 = 200.
         */
        override fun project(value: Float): Float = if (value <= 0) 0f else log2(value)

        companion object {

            // Derives the range the same way as Axis.of but returns a LogScaleAxis, so project
            // takes the logarithm.
            fun of(ticks: List<Tick>, boundsStart: Float, boundsEnd: Float, invertedBounds: Boolean): Axis {
                val invertedValues: Boolean
                val minValue: Float
                val maxValue: Float

                ticks.run {
                    val first: Float = first().position
                    val last:  Float = last().position

                    invertedValues = first > last
                    minValue = (if (invertedValues) last else first)
                    maxValue = (if (invertedValues) first else last)
                }

                return LogScaleAxis(
                        minValue       = minValue,
                        maxValue       = maxValue,
                        invertedValues = invertedValues,
                        boundsStart    = boundsStart,
                        boundsEnd      = boundsEnd,
                        invertedBounds = invertedBounds
                )
            }

        }

    }

}
