/*
 * Translates an input event name string into the string resource id that labels that action on
 * screen.
 */
package bd.touchsettings.ui

import bd.touchsettings.R

/**
 * Matches exact, case-sensitive names spelled like the InputEvent constants, so "VOLUME_PLUS"
 * gives touch_presets_action_volume_up. Null, "NOP" and any unlisted name all give
 * touch_presets_action_unknown.
 */
fun String?.toAction(): Int = when (this) {
    "VA_TTT" -> R.string.touch_presets_action_voice_assistant
    "CALL_CYCLE" -> R.string.touch_presets_action_call_cycle
    "CALL_ACCEPT" -> R.string.touch_presets_action_call_accept
    "MUSIC_PLAY_PAUSE" -> R.string.touch_presets_action_music_play_pause
    "VA_ABORT" -> R.string.touch_presets_action_voice_assistant_abort
    "NOP" -> R.string.touch_presets_action_unknown
    "CALL_REJECT" -> R.string.touch_presets_action_call_reject
    "CALL_HANG_UP" -> R.string.touch_presets_action_call_hang_up
    "VOLUME_PLUS" -> R.string.touch_presets_action_volume_up
    "MUSIC_NEXT_TRACK" -> R.string.touch_presets_action_music_next
    "VOLUME_MINUS" -> R.string.touch_presets_action_volume_down
    "MUSIC_PREV_TRACK" -> R.string.touch_presets_action_music_previous
    "ANC_NEXT_MODE" -> R.string.touch_presets_action_anc_mode
    else -> R.string.touch_presets_action_unknown
}
