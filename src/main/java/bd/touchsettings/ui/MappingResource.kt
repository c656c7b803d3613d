/*
 * Turns one mapping's event string into the text for the left and right touch labels. An event
 * split by "|" into exactly two parts gives each side its own action. Any other event makes both
 * sides share one combined string. That string is two lines when the event is a "+" pair, or the
 * whole event's label otherwise. Each event name maps to a string resource, and unknown names map
 * to a generic label.
 */
package bd.touchsettings.ui

import android.content.Context
import bd.headphone.property.InputPatterns
import bd.touchsettings.R

internal class MappingResource(
    private val context: Context,
    private val mapping: InputPatterns.Mapping
) {
    /**
     * For example "MUSIC_NEXT_TRACK|MUSIC_PREV_TRACK" gives next on the left and previous on the
     * right; any other shape leaves both sides null.
     */
    private val leftAction = mapping.event?.split("|")?.takeIf { it.size == 2 }?.let { toAction(it.first()) }
    private val rightAction = mapping.event?.split("|")?.takeIf { it.size == 2 }?.let { toAction(it.last()) }

    private val combinedAction by lazy {
        mapping.event?.split("+")
            ?.takeIf { it.size == 2 }
            ?.let { (a, b) -> toAction(a) to toAction(b) }
    }

    private val combinedActionString by lazy {
        combinedAction
            ?.let { (a, b) -> "${context.getString(a)} /\n ${context.getString(b)}" }
            ?: context.getString(toAction(mapping.event))
    }

    /**
     * Both labels are resolved at construction, so the lazy combined string is built only when a
     * side has no action of its own.
     */
    val leftActionString: String = leftAction?.let { context.getString(it) } ?: combinedActionString
    val rightActionString: String = rightAction?.let { context.getString(it) } ?: combinedActionString

    private fun toAction(event: String?) = when (event) {
        "CALL_ACCEPT" -> R.string.touch_presets_action_call_accept
        "CALL_REJECT" -> R.string.touch_presets_action_call_reject
        "CALL_HANG_UP" -> R.string.touch_presets_action_call_hang_up
        "CALL_CYCLE" -> R.string.touch_presets_action_call_cycle
        "MUSIC_PLAY_PAUSE" -> R.string.touch_presets_action_music_play_pause
        "MUSIC_NEXT_TRACK" -> R.string.touch_presets_action_music_next
        "MUSIC_PREV_TRACK" -> R.string.touch_presets_action_music_previous
        "VOLUME_PLUS" -> R.string.touch_presets_action_volume_up
        "VOLUME_MINUS" -> R.string.touch_presets_action_volume_down
        "VA_TTT" -> R.string.touch_presets_action_voice_assistant
        "ANC_NEXT_MODE" -> R.string.touch_presets_action_anc_mode
        else -> R.string.touch_presets_action_unknown
    }
}
