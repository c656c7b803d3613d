package io.mimi.sdk.profile.results.ptt.audiogram.plotter

import android.graphics.Canvas
import io.mimi.sdk.profile.results.ptt.audiogram.Plottable

/** Plots each of its plottables in turn, the first underneath. */
internal class CombinedPlotter(private vararg val plottables: Plottable) : Plottable {
    /**
     * With no plottables, nothing is drawn.
     */
    override fun plot(canvas: Canvas) = plottables.forEach { it.plot(canvas) }
}
