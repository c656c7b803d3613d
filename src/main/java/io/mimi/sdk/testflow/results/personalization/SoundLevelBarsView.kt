package io.mimi.sdk.testflow.results.personalization

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.testflow.R
import io.mimi.sdk.ux.util.colorForAttribute
import kotlin.math.roundToInt

/**
 * The view that is used to draw Non-Personalized and Personalized levels. The Optimal sound level
 * is drawn by another view. Moreover, this view is independent of the size of the view in which
 * this is drawn; the bars will be drawn proportionally within this view.
 */
internal class SoundLevelBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    // Variables dependent on the dimensions of the view ----------------------------------------------

    /**
     * List of Personalization levels. Setting this value redraws the bars. If the list is empty,
     * this view won't be drawn
     */
    var levels: List<PersonalizationLevelsItem> = listOf()
        set(value) {
            field = value
            updateBarWidth()
            invalidate()
        }
    /**
     * Width and height are 0 at construction; real bounds arrive in onLayout, which also
     * recomputes barWidth.
     */
    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    /**
     * Individual bar width
     *
     * Updated when the view is laid out and when [levels] is set
     */
    private var barWidth = -1f

    /**
     * Controls the radius of the round cap of the bars
     */
    private var barBorderRadius = -1f

    // Feature variables ------------------------------------------------------------------------------

    // TODO Change the color of this bar to light/dark version depending on the level
    private val nonPersonalizedBarColor =
        colorForAttribute(context, R.attr.mimiTertiaryTintColorNormal)

    private val personalizedBarSpace =
        resources.getDimension(R.dimen.mimi_personalization_graph_personalized_bar_space)
    private val personalizedBarMinHeight =
        resources
            .getDimension(R.dimen.mimi_personalization_graph_personalized_bar_min_height)

    private val nonPersonalizedBarPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }

    private val personalizedBarPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL

        shader = BitmapShader(
            requireNotNull(
                AppCompatResources.getDrawable(context, R.drawable.mimi_personalized_sound_bg_wave)
            ).toBitmap(),
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
    }

    private val nonPersonalizedBarDrawable = ColorDrawable(nonPersonalizedBarColor)

    private var currentPercentage: Float = 0f
    /**
     * While true, onDraw interpolates the personalized bar tops from currentPercentage instead of
     * drawing them at full height.
     */
    private var animate = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
            updateBarWidth()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isEmpty()) {
            // Not draw if there're no levels
            return
        }

        // The non-personalized heights are computed once per frame because both drawing passes
        // need them: the personalized bars sit on top of them.
        val nonPersonalizedBarSizes = calculateNonPersonalizedBarHeights()
        drawNonPersonalizedBars(canvas, nonPersonalizedBarSizes)
        drawPersonalizedBars(canvas, nonPersonalizedBarSizes)
    }

    /**
     * Animates the bars heights from 0% to 100%
     */
    fun animateProgress(duration: Long) {
        animate = true
        // The range is 0 to 100, so the draw code divides by 100 to get a fraction.
        val animator = ValueAnimator.ofFloat(0f, 100f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                currentPercentage = animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animate = false
                }
            })
        }

        animator.start()
    }

    // Private ----------------------------------------------------------------------------------------

    /**
     * Draws the non personalized bars. Something to notice is that drawing them rounded is costly
     * because we have to replace the bitmap of the shader of the round cap
     */
    private fun drawNonPersonalizedBars(
        canvas: Canvas,
        nonPersonalizedBarSizes: List<Float>
    ) {
        nonPersonalizedBarSizes.forEachIndexed { index, barHeight ->
            val barLeft = graphBounds.left
            val barTop = graphBounds.bottom - barHeight
            val left = barLeft + index * (barWidth * 2)
            val right = left + barWidth

            // toBitmap needs a height of at least 1 px, so bars that round to zero are skipped.
            if (barHeight.roundToInt() > 0) {
                nonPersonalizedBarPaint.shader = BitmapShader(
                    nonPersonalizedBarDrawable.toBitmap(width = 1, height = barHeight.roundToInt()),
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )

                // The bar reaches below the graph bounds, so clipping hides its bottom round cap
                canvas.withClip(graphBounds) {
                    // The rect starts at 0 in translated space and runs barHeight past
                    // graphBounds.bottom, so the clip cuts off its lower rounded corners and only
                    // the top cap shows.
                    withTranslation(y = barTop) {
                        drawRoundRect(
                            RectF(
                                left,
                                0f,
                                right,
                                graphBounds.bottom + barHeight.roundToInt()
                            ),
                            barBorderRadius,
                            barBorderRadius,
                            nonPersonalizedBarPaint
                        )
                    }
                }
            }
        }
    }

    private fun drawPersonalizedBars(canvas: Canvas, nonPersonalizedBarSizes: List<Float>) {
        levels.forEachIndexed { index, barLevels ->
            val barPersonalizedHeight = barLevels.personalized * graphBounds.height()
            val barPersonalizedTop = graphBounds.bottom - barPersonalizedHeight

            // Bars sit every two bar widths, because each gap is one bar width wide.
            val barLeft = index * (barWidth * 2)
            val barBottom = (graphBounds.bottom - nonPersonalizedBarSizes[index])
                // Check minimun size
                .let {
                    // Keep a space above the non personalized bar unless the bar gets too short
                    val spacedBottom = it - personalizedBarSpace
                    // The gap is dropped when keeping it would leave the personalized bar shorter
                    // than the minimum height.
                    if (spacedBottom - barPersonalizedTop >= personalizedBarMinHeight) {
                        spacedBottom
                    } else {
                        it
                    }
                }
            // Animation
            val barTop = if (animate) {
                (barPersonalizedTop - barBottom) * (currentPercentage / 100) + barBottom
            } else {
                barPersonalizedTop
            }

            canvas.withTranslation(x = graphBounds.left + barLeft) {
                drawRoundRect(
                    0f, // The left of this is always 0 for this translations mechanism
                    barTop,
                    barWidth,
                    barBottom,
                    barBorderRadius,
                    barBorderRadius,
                    personalizedBarPaint
                )
            }
        }
    }

    private fun updateBarWidth() {
        if (levels.isEmpty()) {
            // -1 marks "no bars"; onDraw returns early for empty levels, so these values are never
            // used for drawing.
            barWidth = -1f
            barBorderRadius = -1f
        } else {
            // The space between bars is the same as the bars' width
            barWidth = graphBounds.width() / (levels.size * 2f - 1)
            // A radius of half the width makes the bar ends fully round.
            barBorderRadius = barWidth / 2f
        }
    }

    private fun calculateNonPersonalizedBarHeights(): List<Float> {
        val availableHeight = graphBounds.height()
        return levels
            // Multiply each percentage to the available height
            .map { it.nonPersonalized * availableHeight }
    }
}
