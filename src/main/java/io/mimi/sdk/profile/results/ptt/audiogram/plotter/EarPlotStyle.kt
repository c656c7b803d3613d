package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Paint

/**
 * Style attributes for an [Plottable] for some ear configuration.
 */
data class EarPlotStyle(
    val linePaint: Paint,
    val labelPaint: Paint,
    val pointRadiusPx: Float,
    val labelPointRadiusPx: Float)
