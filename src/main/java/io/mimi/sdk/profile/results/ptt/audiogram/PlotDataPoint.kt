/*
 * Names the two halves of a mapped Pair so plotting code reads them as x and y coordinates.
 */
package io.mimi.sdk.profile.results.ptt.audiogram

internal typealias PlotDataPoint = Pair<Float, Float>

internal val PlotDataPoint.x: Float
    get() = first

internal val PlotDataPoint.y: Float
    get() = second
