/*
 * Reshapes a preset's mappings into one row per gesture. invoke runs a fixed pipeline: long-press
 * repeat is folded into long press, the event filter drops mappings, each listed pattern still
 * without a mapping gets a TWS_ANY NOP entry, the result is ordered by the pattern list, and
 * mappings sharing a pattern are merged where the pair allows it. Merged events join a left/right
 * pair with | and two TWS_ANY events with +, which TouchActionLabels splits again.
 */
package bd.touchsettings.ui

import bd.headphone.property.InputPatterns
import bx.logging.Log

class InputPatternsNormalization(
    private val patterns: List<String>,
    private val filter: (InputPatterns.Mapping) -> Boolean,
) {

    /**
     * Keeps the filtered mappings, adds NOP mappings for missing patterns,
     * orders them by [patterns] and merges mappings sharing a pattern.
     */
    operator fun invoke(mappings: List<InputPatterns.Mapping>): List<InputPatterns.Mapping> = mappings
        .normalized()
        .filter(filter)
        .let { entries ->
            val missingEntries = patterns.filter { p -> !entries.any { it.pattern == p } }
            entries.plus(missingEntries.map {
                InputPatterns.Mapping(
                    "TWS_ANY",
                    pattern = it,
                    event = "NOP"
                )
            })
        }
        .sortedBy { it.patternOrder() }
        .combineTws()

    private fun List<InputPatterns.Mapping>.normalized() = map {
        if (it.pattern == "MFB_LP_REPEAT") {
            it.copy(pattern = "MFB_LP")
        } else {
            it
        }
    }

    private fun InputPatterns.Mapping.patternOrder() = patterns.indexOf(pattern)

    /**
     * groupBy keeps first-seen key order, so the groups stay in pattern order.
     */
    private fun List<InputPatterns.Mapping>.combineTws() = groupBy { it.pattern }
        .entries
        .fold(mutableListOf<InputPatterns.Mapping>()) { acc, entry ->
            val mapping = entry.value.sortedBy { it.twsSideFilter }
            val newValue = listOfNotNull(mapping.combinedIfTws())
                .takeIf { it.isNotEmpty() }
                ?: mapping
            acc += newValue
            acc
        }

    /**
     * Only pairs merge; groups of one, or of three or more, give null. Example: left event A and
     * right event B become one TWS_ANY mapping with event A|B.
     */
    private fun List<InputPatterns.Mapping>.combinedIfTws(): InputPatterns.Mapping? = when (size) {
        2 -> when {
            isDoubleTwsAny() -> twoEventsOnSamePattern()
            isLeftAndRight() -> leftAndRightEventOnSamePattern()
            else -> {
                Log.error("unexpected TWS_ANY + non-TWS_ANY combination ignored: $this")
                null
            }
        }

        else -> null
    }

    private fun List<InputPatterns.Mapping>.leftAndRightEventOnSamePattern(): InputPatterns.Mapping =
        InputPatterns.Mapping(
            twsSideFilter = "TWS_ANY",
            pattern = first().pattern,
            event = "${first().event}|${last().event}",
        )

    private fun List<InputPatterns.Mapping>.twoEventsOnSamePattern(): InputPatterns.Mapping =
        InputPatterns.Mapping(
            twsSideFilter = "TWS_ANY",
            pattern = first().pattern,
            event = "${first().event}+${last().event}",
        )

    private fun List<InputPatterns.Mapping>.isDoubleTwsAny(): Boolean =
        first().isTwsAny() && last().isTwsAny()

    private fun List<InputPatterns.Mapping>.isLeftAndRight(): Boolean =
        any { it.isTwsLeft() } && any { it.isTwsRight() }

    private fun InputPatterns.Mapping.isTwsAny(): Boolean =
        twsSideFilter == "TWS_ANY"

    private fun InputPatterns.Mapping.isTwsLeft(): Boolean =
        twsSideFilter == "TWS_L_STEREO_ONLY"

    private fun InputPatterns.Mapping.isTwsRight(): Boolean =
        twsSideFilter == "TWS_R_STEREO_ONLY"
}
