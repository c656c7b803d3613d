package io.mimi.sdk.profile.results.ptt.audiogram.plotter

/** A label drawn inside the plot, centred on its x position. */
internal data class FieldLabel(val label: String, val position: Float)
