/*
 * Describes one axis tick: its value, its text and its display flags. The Number constructor
 * converts the value to Float and defaults the label to the value's text, so Tick(60) gets the
 * label "60".
 */
package io.mimi.sdk.profile.results.ptt.audiogram

internal data class Tick(val position: Float,
                         val label: String,
                         val highlightLabel: Boolean = false,
                         val highlightLine: Boolean = false,
                         val displayPosition: Boolean = true) {

    /**
     * A call with a Float and a String, as in the x ticks, resolves to the primary constructor as
     * the more specific match.
     */
    constructor(position: Number,
                label: String = position.toString(),
                highlightLabel: Boolean = false,
                highlightLine: Boolean = false,
                displayPosition: Boolean = true
    ) : this(
            position.toFloat(),
            label,
            highlightLabel,
            highlightLine,
            displayPosition
    )

}
