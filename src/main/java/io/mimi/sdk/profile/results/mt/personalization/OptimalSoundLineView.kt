/*
 * Draws a dashed, anti-aliased curve through the optimal value of each level, with the points
 * spread evenly across the view's width and each value scaled as a share of its height. Setting
 * levels triggers a redraw. onDraw turns the values into points with calculatePointsInBounds and
 * joins each pair of neighbours with a cubic segment whose control points are fixed fractions of
 * that step. graphBounds starts at zero size, because width and height are still zero during
 * construction, and only onLayout resizes it.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R.dimen
import io.mimi.sdk.ux.R.attr
import io.mimi.sdk.ux.util.colorForAttribute

@SuppressLint("ViewConstructor")
class OptimalSoundLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Only each item's optimal value is read by this view; the setter's invalidate schedules the
     * redraw.
     */
    var levels = emptyList<PersonalizationLevelsItem>()
        set(value) {
            field = value
            invalidate()
        }

    private val lineColor = context.colorForAttribute(attr.mimiSecondaryTextColorNormal)
    private val lineWidth = resources.getDimension(dimen.mimi_personalization_graph_optimal_sound_line_stroke_width)
    private val dashLength = resources.getDimension(dimen.mimi_personalization_graph_optimal_sound_line_dash_length)
    private val dashSpace = resources.getDimension(dimen.mimi_personalization_graph_optimal_sound_line_dash_space)
    /**
     * Ratios applied to the offset from a segment's start point to its end point: the first
     * control point sits a quarter of the way across but only a ninth of the way up or down, and
     * the second sits three quarters of the way across.
     */
    private val controlPoint1XRatio = 0.25f
    private val controlPoint1YRatio = 1f / 9f
    private val controlPoint2XRatio = 0.75f
    private val controlPoint2YRatio = 0.6111111f

    private val optimalSoundLinePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeWidth = lineWidth
        color = lineColor
        pathEffect = DashPathEffect(
            floatArrayOf(dashLength, dashSpace), 0f,
        )
    }
    /**
     * Reused across draws and reset before each rebuild, so segments from an earlier frame never
     * pile up.
     */
    private val optimalSoundLinePath = Path()

    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only a changed layout resizes the bounds; left and top stay at 0, so the graph fills the
        // view from its own origin.
        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isNotEmpty()) {
            drawOptimalSoundLine(canvas)
        }
    }

    private fun drawOptimalSoundLine(canvas: Canvas) {
        val optimalPoints = calculatePointsInBounds(values = levels.map { it.optimal }, bounds = graphBounds)

        optimalSoundLinePath.run {
            reset()
            moveTo(
                optimalPoints[0].x, optimalPoints[0].y,
            )
            // zipWithNext pairs each point with the next one, so n points give n-1 cubic segments.
            // For example, a segment from (0,100) to (40,40) has the offset (40,-60), which gives
            // control points (10, 93.33) and (30, 63.33).
            optimalPoints
                .zipWithNext()
                .forEach { (startPoint, endPoint) ->
                    val relativeEndPoint = PointF(endPoint.x, endPoint.y).apply {
                        // Turns the end point into an offset from the start, which the
                        // control-point ratios then scale.
                        offset(-startPoint.x, -startPoint.y)
                    }
                    val controlPoint1 = PointF(
                        startPoint.x + controlPoint1XRatio * relativeEndPoint.x,
                        startPoint.y + controlPoint1YRatio * relativeEndPoint.y,
                    )
                    val controlPoint2 = PointF(
                        startPoint.x + controlPoint2XRatio * relativeEndPoint.x,
                        startPoint.y + controlPoint2YRatio * relativeEndPoint.y,
                    )
                    cubicTo(
                        /* controlPoint1 = */ controlPoint1.x, /* controlPoint1 = */ controlPoint1.y,
                        /* controlPoint2 = */ controlPoint2.x, /* controlPoint2 = */ controlPoint2.y,
                        /* endPoint = */ endPoint.x, /* endPoint = */ endPoint.y,
                    )
                }
        }
        canvas.drawPath(optimalSoundLinePath, optimalSoundLinePaint)
    }

    private fun calculatePointsInBounds(
        values: List<Float>,
        bounds: RectF,
    ): List<PointF> {
        // The first point sits on the left edge and the last on the right edge: 5 values across
        // 400px give a step of 100px.
        val barStep = bounds.width() / (values.size - 1)

        return values
            .withIndex()
            .map { (index, value) ->
                val height = value * bounds.height()

                val startX = bounds.left + index * barStep
                val startY = bounds.bottom - height
                PointF(startX, startY)
            }
    }
}
