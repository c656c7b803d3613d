package io.mimi.sdk.testflow.results.personalization

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.colorForAttribute

/**
 * Draws the line that represents the Optimal sound levels. The Non-Personalized and Personalized
 * levels are drawn by another view. Moreover, this view is independent of the size of the view in
 * which this is drawn; the line will be drawn proportionally within this view.
 */
internal class OptimalSoundLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // Variables dependent on the dimensions of the view ----------------------------------------------

    /**
     * List of Personalization levels. Setting this value draws the line. If the list is empty, this
     * view won't be drawn
     */
    var levels: List<PersonalizationLevelsItem> = listOf()
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Created while width and height are still 0 during construction, so it only gets real size
     * from onLayout; left and top stay 0.
     */
    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    // Feature variables ------------------------------------------------------------------------------

    private val lineColor = colorForAttribute(context, R.attr.mimiSecondaryTextColorNormal)
    private val lineWidth =
        resources.getDimension(R.dimen.mimi_personalization_graph_optimal_sound_line_stroke_width)
    private val dashLength =
        resources.getDimension(R.dimen.mimi_personalization_graph_optimal_sound_line_dash_length)
    private val dashSpace =
        resources.getDimension(R.dimen.mimi_personalization_graph_optimal_sound_line_dash_space)

    /**
     * Control points sit at fixed fractions of each segment's dx and dy, e.g. a segment from
     * (0,100) to (40,10) gives control points (10,90) and (30,45).
     */
    private val controlPoint1XRatio = 1 / 4f
    private val controlPoint1YRatio = 1 / 9f

    private val controlPoint2XRatio = 3 / 4f
    private val controlPoint2YRatio = 11 / 18f

    private val optimalSoundLinePaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.STROKE
        strokeWidth = lineWidth

        color = lineColor

        // Draw a striped (dashed) line that mimics the Optimal sound line
        pathEffect = DashPathEffect(floatArrayOf(dashLength, dashSpace), 0f)
    }

    private val optimalSoundLinePath = Path()

    /**
     * Only right and bottom are updated, so the graph always starts at the view's own origin.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The early return also keeps drawOptimalSoundLine from indexing element 0 of an empty
        // point list.
        if (levels.isEmpty()) {
            // Not draw if there're no levels
            return
        }

        drawOptimalSoundLine(canvas)
    }

    // Private ----------------------------------------------------------------------------------------

    private fun drawOptimalSoundLine(canvas: Canvas) {
        val optimalSoundPoints = levels.map { it.optimal }.calculatePointsInBounds(graphBounds)

        // Create the path to be drawn
        optimalSoundLinePath.reset()
        optimalSoundLinePath.moveTo(optimalSoundPoints[0].x, optimalSoundPoints[0].y)
        // Each consecutive pair of points becomes one cubic segment, so n levels give n - 1
        // curves.
        optimalSoundPoints.zipWithNext().forEach { (origin, destination) ->
            val destinationRelativePoint = PointF(destination.x, destination.y).apply {
                offset(-origin.x, -origin.y)
            }
            optimalSoundLinePath.cubicTo(
                origin.x + destinationRelativePoint.x * controlPoint1XRatio,
                origin.y + destinationRelativePoint.y * controlPoint1YRatio,

                origin.x + destinationRelativePoint.x * controlPoint2XRatio,
                origin.y + destinationRelativePoint.y * controlPoint2YRatio,

                destination.x,
                destination.y

            )
        }

        // Draw the Optimal sound line
        canvas.drawPath(optimalSoundLinePath, optimalSoundLinePaint)
    }

    /**
     * Values are treated as fractions of the height: 0 lands on the bottom edge and 1 on the top;
     * values outside 0..1 fall outside the bounds.
     */
    private fun List<Float>.calculatePointsInBounds(bounds: RectF): List<PointF> {
        // Horizontal distance between two consecutive points
        val pointSpacing = bounds.width() / (size - 1)
        return this
            // Range list (index, value)
            .withIndex()
            .map {
                // Amplify the value to fit the view's height
                val index = it.index
                // For example, 0.5 in a 200 px tall graph gives 100 px, so the point sits at y =
                // bottom - 100.
                val value = it.value * bounds.height()

                // Pixel X position of the individual point
                val pixelX = bounds.left + index * pointSpacing
                // We consider that the positive height of the highest percentage is the Y for the
                // top point of the bar
                val pixelY = bounds.bottom - value

                PointF(pixelX, pixelY)
            }
    }
}
