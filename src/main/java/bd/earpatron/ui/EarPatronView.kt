/*
 * Draws a round dial of 96 radial ticks, one for each quarter hour of the day, starting at the top
 * and running clockwise. Ticks up to the current quarter hour use the orange paint and later ones
 * the gray paint. Each slot with a positive value in the data array also gets a thick line, whose
 * length scales with the value and whose color comes from ColorHelper's heat map. onMeasure fixes
 * a square size and the tick length. onDraw then asks getLinearPath for each segment's end points
 * and draws it through drawPath. updateData swaps the array and redraws only when its contents
 * change.
 */
package bd.earpatron.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import bd.earpatron.R
import java.util.Arrays
import java.util.Calendar
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class EarPatronView : View {

    companion object {
        val TAG = EarPatronView::class.java.simpleName
    }

    /**
     * One line per quarter hour: 24 × 4 = 96, so consecutive lines are 360 / 96 = 3.75 degrees
     * apart.
     */
    private val numberOfLines = 96
    private val defaultWidth = 50
    /**
     * Subtracted from every angle; being about π/2 radians, it turns slot 0 from pointing right to
     * pointing straight up.
     */
    private val rotationOffset: Float = 1.5708f
    private lateinit var elapsedTimePaint: Paint
    private lateinit var futureTimePaint: Paint
    private lateinit var valuePaint: Paint
    private var earPatronLineLength: Float = 0f

    /**
     * onDraw reads an entry for every slot, so arrays given to updateData need at least 96
     * entries.
     */
    private var mData: FloatArray = FloatArray(numberOfLines)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView()
    }

    /**
     * Arrays.equals compares contents, so an equal array skips both the log and the redraw; the
     * new array is kept as is, not copied.
     */
    fun updateData(array: FloatArray) {
        if (!Arrays.equals(mData, array)) {
            mData = array
            Log.v(TAG, "new data: ${Arrays.toString(array)}")
            invalidate()
        }
    }

    private fun initView() {
        futureTimePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        futureTimePaint.strokeWidth = 1f
        futureTimePaint.color = context.getColor(R.color.miy_gray_8A)

        elapsedTimePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        elapsedTimePaint.strokeWidth = 1f
        elapsedTimePaint.color = context.getColor(R.color.miy_orange)

        valuePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        valuePaint.strokeWidth = 8f
        valuePaint.color = context.getColor(R.color.miy_black)
    }

    override fun onDraw(canvas: Canvas) {
        val degreePerLine = 360f / numberOfLines
        val currentTime = Calendar.getInstance()
        // Index of the current quarter-hour slot, e.g. 13:40 gives 13 × 4 + 40 / 15 = 52 + 2 = 54.
        val quadrantsPassedToday =
            currentTime.get(Calendar.HOUR_OF_DAY) * 4 + currentTime.get(Calendar.MINUTE) / 15
        var currentDegree = 0.0
        for (i in 0 until numberOfLines) {
            val timePath = getLinearPath(currentDegree)

            val value = mData[i]
            val valuePath = if (value > 0) getLinearPath(currentDegree, value) else null

            elapsedTimePaint.color = context.getColor(R.color.miy_orange)
            val timePaint: Paint = when {
                // Slots up to and including the current one count as elapsed, so at 13:40 ticks 0
                // to 54 are orange.
                i <= quadrantsPassedToday -> elapsedTimePaint
                else -> futureTimePaint
            }

            drawPath(canvas, timePath, timePaint)
            valuePath?.apply {
                // The value is multiplied by 100 before the heat map lookup, so 0.5 is passed as
                // 50.
                valuePaint.color = ColorHelper.getHeatMapColorForValue(value * 100)
                drawPath(canvas, valuePath, valuePaint)
            }

            currentDegree += degreePerLine
        }
    }

    private fun drawPath(canvas: Canvas, path: SimplePath, defaultPaint: Paint) {
        canvas.drawLine(path.innerX, path.innerY, path.outerX, path.outerY, defaultPaint)
    }

    /**
     * With the default value 0 this returns the tick from the inner radius out to the full radius;
     * with a positive value it returns a segment of length lineLength × value that starts at the
     * tick's inner end.
     */
    private fun getLinearPath(degrees: Double, value: Float = 0f): SimplePath {
        val radAngle = degreesToRadians(degrees) - rotationOffset
        val earPatronRadius = getEarPatronRadius()
        // Used as the center for both x and y, which depends on onMeasure keeping the view square.
        val earPatronOrigin = width / 2f

        val cosinus = cos(radAngle).toFloat()
        val sinus = sin(radAngle).toFloat()

        // Example: radius 150, line length 56.55 and value 0.5 give an inner radius of 93.45 and a
        // value point at 150 − 28.275 = 121.725.
        val currValueLineLength = earPatronRadius - earPatronLineLength * value
        val innerRadius = earPatronRadius - earPatronLineLength
        val startingOuterX = cosinus * earPatronRadius + earPatronOrigin
        val startingOuterY = sinus * earPatronRadius + earPatronOrigin

        val startingInnerX = cosinus * currValueLineLength + earPatronOrigin
        val startingInnerY = sinus * currValueLineLength + earPatronOrigin

        val endingInnerX = cosinus * innerRadius + earPatronOrigin
        val endingInnerY = sinus * innerRadius + earPatronOrigin

        val paintLenght = sqrt(
            (abs(startingOuterX - startingInnerX).pow(2).toFloat() + abs(
                startingOuterY - startingInnerY
            ).pow(2).toFloat())
        )

        val timePath =
            SimplePath(endingInnerX, endingInnerY, startingOuterX, startingOuterY)

        // Shift the value line so that it starts at the inner end of the time line
        val shiftX = endingInnerX - startingInnerX
        val shiftY = endingInnerY - startingInnerY

        // In that example the shifted line runs from radius 93.45 to 121.725, so a value of 1
        // covers the whole tick.
        val valuePath =
            SimplePath(
                startingInnerX + shiftX,
                startingInnerY + shiftY,
                startingOuterX + shiftX,
                startingOuterY + shiftY
            )

        return when {
            value > 0 -> valuePath
            else -> timePath
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 50 dp in pixels, used only for an UNSPECIFIED width; e.g. 480 dpi gives 50 × 480 / 160 =
        // 150 px.
        val desiredWidth = (defaultWidth * resources.displayMetrics.densityDpi / 160)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        // AT_MOST takes the full offered width rather than the default.
        val measuredWidth = when (widthMode) {
            MeasureSpec.AT_MOST,
            MeasureSpec.EXACTLY -> widthSize
            else -> desiredWidth
        }

        // Ticks span 0.377 of the radius: a 300 px view without padding gives 300 × 0.377 / 2 =
        // 56.55.
        earPatronLineLength = (measuredWidth - paddingLeft - paddingRight) * 0.377f / 2

        // The height spec is ignored, and both dimensions get the width.
        setMeasuredDimension(
            measuredWidth,
            measuredWidth
        )
    }

    private fun getEarPatronRadius() = (width - paddingLeft - paddingRight) / 2f

    private fun degreesToRadians(degrees: Double) = degrees / 180 * PI

    /**
     * drawPath only joins the two points, so it does not matter that getLinearPath stores its
     * inner point in the outer fields.
     */
    data class SimplePath(
        val outerX: Float,
        val outerY: Float,
        val innerX: Float,
        val innerY: Float
    )
}
