/*
 * Draws a bar chart with two bars per level: a solid non-personalized bar rising from the bottom,
 * and above it a personalized bar filled with a repeating wave bitmap, whose top can be animated.
 * Bars fill every other slot across the width, with gaps equal to the bar width. Setting levels
 * and a changed layout both recompute barWidth from graphBounds. onDraw computes the
 * non-personalized heights once and passes them to both draw steps, since each personalized bar is
 * placed relative to them. animateProgress drives currentPercentage from 0 to 100 and redraws on
 * each frame.
 */
package io.mimi.sdk.profile.results.mt.personalization

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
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
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withClip
import androidx.core.graphics.withTranslation
import io.mimi.sdk.core.model.personalization.PersonalizationLevelsItem
import io.mimi.sdk.profile.R.dimen
import io.mimi.sdk.testflow.R.drawable
import io.mimi.sdk.ux.R.attr
import io.mimi.sdk.ux.util.colorForAttribute
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class SoundLevelBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Setting levels before the first layout gives a bar width of 0, because graphBounds is still
     * zero wide; onLayout recomputes it once the size is known.
     */
    var levels = emptyList<PersonalizationLevelsItem>()
        set(value) {
            field = value
            updateBarWidth()
            invalidate()
        }

    private val nonPersonalizedBarColor = context.colorForAttribute(attr.mimiTertiaryTintColorNormal)
    private val personalizedBarSpace = resources
        .getDimension(dimen.mimi_personalization_graph_personalized_bar_space)
    private val personalizedBarMinHeight = resources
        .getDimension(dimen.mimi_personalization_graph_personalized_bar_min_height)

    /**
     * animate is set by animateProgress and cleared when its animator ends; currentPercentage is
     * only read while animate is true.
     */
    private var animate = false
    private var currentPercentage = 0f

    private val nonPersonalizedBarPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL
    }
    private val personalizedBarPaint = Paint().apply {
        flags = Paint.ANTI_ALIAS_FLAG
        style = Paint.Style.FILL

        // requireNotNull throws IllegalArgumentException if the wave drawable cannot be loaded,
        // which fails construction of the view.
        val soundDrawable = requireNotNull(
            AppCompatResources.getDrawable(
                context,
                drawable.mimi_personalized_sound_bg_wave,
            ),
        )
        // The drawable is turned into a bitmap once and tiled in both directions, so it fills a
        // personalized bar of any size.
        shader = BitmapShader(
            /* bitmap = */ soundDrawable.toBitmap(),
            /* tileX = */ Shader.TileMode.REPEAT,
            /* tileY = */ Shader.TileMode.REPEAT,
        )
    }

    private val nonPersonalizedBarDrawable = ColorDrawable(nonPersonalizedBarColor)

    /**
     * -1 marks that no levels are set; drawing only runs when levels is non-empty, and these
     * fields then hold computed values.
     */
    private var barWidth = -1f
    private var barBorderRadius = -1f

    private val graphBounds = RectF(0f, 0f, width.toFloat(), height.toFloat())

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            graphBounds.right = width.toFloat()
            graphBounds.bottom = height.toFloat()
            updateBarWidth()
        }
    }

    /**
     * n levels need 2n-1 equal slots, with bars in the even slots and gaps in the odd ones. For
     * example, 3 levels in 500px give 5 slots of 100px, so bars start at 0, 200 and 400, each with
     * radius 50, which rounds the bar ends fully.
     */
    private fun updateBarWidth() {
        if (levels.isEmpty()) {
            barWidth = -1f
            barBorderRadius = -1f
            return
        }

        val graphWidth = graphBounds.width()
        val barCount = (levels.size * 2f - 1f)
        barWidth = graphWidth / barCount
        barBorderRadius = barWidth / 2f
    }

    override fun onDraw(canvas: Canvas) {
        if (levels.isNotEmpty()) {
            val nonPersonalizedBarHeights = calculateNonPersonalizedBarHeights()
            drawNonPersonalizedBars(
                canvas = canvas,
                nonPersonalizedBarHeights = nonPersonalizedBarHeights,
            )
            drawPersonalizedBars(
                canvas = canvas,
                nonPersonalizedBarHeights = nonPersonalizedBarHeights,
            )
        }
    }

    /**
     * Non-personalized values are shares of the graph height, so 0.4 in a 250px view gives a 100px
     * bar.
     */
    private fun calculateNonPersonalizedBarHeights(): List<Float> {
        val graphHeight = graphBounds.height()
        return levels.map { levelItem ->
            levelItem.nonPersonalized * graphHeight
        }
    }

    private fun drawNonPersonalizedBars(
        canvas: Canvas,
        nonPersonalizedBarHeights: List<Float>,
    ) {
        nonPersonalizedBarHeights.forEachIndexed { index, barHeight ->
            val startX = graphBounds.left + 2 * index * barWidth
            val endX = startX + barWidth
            val startY = graphBounds.bottom - barHeight

            // A height that rounds to 0 draws nothing, which also avoids building a bitmap with
            // zero height.
            val roundedBarHeight = barHeight.roundToInt()
            if (roundedBarHeight > 0) {
                // The fill is a 1-pixel-wide bitmap, as tall as the bar, cut from the solid colour
                // drawable and tiled; a new one is made for every bar on every draw.
                nonPersonalizedBarPaint.shader = BitmapShader(
                    /* bitmap = */ nonPersonalizedBarDrawable.toBitmap(
                        width = 1,
                        height = roundedBarHeight,
                    ),
                    /* tileX = */ Shader.TileMode.REPEAT,
                    /* tileY = */ Shader.TileMode.REPEAT,
                )
                // The bar reaches below the graph and is clipped, so only its top corners show rounded
                canvas.withClip(
                    clipRect = graphBounds,
                ) {
                    withTranslation(
                        0f,
                        startY,
                    ) {
                        drawRoundRect(
                            /* rect = */
                            RectF(
                                /* left = */ startX, /* top = */ 0f,
                                /* right = */ endX, /* bottom = */ graphBounds.bottom + roundedBarHeight,
                            ),
                            /* rx = */ barBorderRadius, /* ry = */ barBorderRadius,
                            /* paint = */ nonPersonalizedBarPaint,
                        )
                    }
                }
            }
        }
    }

    private fun drawPersonalizedBars(
        canvas: Canvas,
        nonPersonalizedBarHeights: List<Float>,
    ) {
        levels.forEachIndexed { index, levelsItem ->
            val personalizedBarHeight = levelsItem.personalized * graphBounds.height()
            // Uses the same slot position as the non-personalized bar at this index, so the
            // personalized bar sits directly above it.
            val startAlign = 2 * index * barWidth

            val barTop = graphBounds.bottom - personalizedBarHeight

            val nonPersonalizedBarHeight = nonPersonalizedBarHeights[index]
            val nonPersonalizedTop = graphBounds.bottom - nonPersonalizedBarHeight
            val finalTop = run {
                val topCandidate = nonPersonalizedTop - personalizedBarSpace
                /**
                 * If the space between the top of this bar and [topCandidate]
                 * is at least [personalizedBarMinHeight], set the bottom to
                 * [topCandidate], otherwise to the top of the non-personalized bar
                 */
                if (topCandidate - barTop >= personalizedBarMinHeight) {
                    topCandidate
                } else {
                    nonPersonalizedTop
                }
            }

            val progressAdjustedTop = run {
                // At 0% the top equals finalTop, so the bar has no height, and at 100% it reaches
                // barTop. For example, finalTop 300, barTop 100 and 50% give (100-300)*0.5+300 =
                // 200.
                val barHeight = (barTop - finalTop) * (currentPercentage / 100)
                barHeight + finalTop
            }

            // Outside an animation, the bar is drawn at its full height.
            val actualTop = if (animate) progressAdjustedTop else barTop
            canvas.withTranslation(
                x = graphBounds.left + startAlign,
            ) {
                drawRoundRect(
                    /* left = */ 0f,
                    /* top = */ actualTop,
                    /* right = */ barWidth,
                    /* bottom = */ finalTop,
                    /* rx = */ barBorderRadius,
                    /* ry = */ barBorderRadius,
                    /* paint = */ personalizedBarPaint,
                )
            }
        }
    }

    /**
     * Each call starts a new animator that runs currentPercentage from 0 to 100 over duration
     * milliseconds and redraws on every update. Once it ends, animate is cleared, so later draws
     * use the full height.
     */
    fun animateProgress(duration: Long) {
        animate = true
        ValueAnimator.ofFloat(0f, 100f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                currentPercentage = animatedValue as Float
                invalidate()
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animate = false
                    }
                },
            )
            start()
        }
    }
}
