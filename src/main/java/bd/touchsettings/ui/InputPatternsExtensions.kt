/*
 * Derives display data for input-pattern presets: a preset name from its id, a hint string and
 * icon per gesture code, and music-only or call-only views of a preset list. Each view passes
 * every preset's entries through an InputPatternsNormalization with its own pattern order and
 * event filter, and replaces only the entries of each preset.
 */
package bd.touchsettings.ui

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import bd.headphone.property.InputPatterns
import bd.touchsettings.R
import bd.touchsettings.TouchSettingsModule

fun InputPatterns.name(
    context: Context = TouchSettingsModule.onResolve(Context::class.java) as Context
): String = context.nameForPreset(id)

/**
 * Five music gestures in display order; any of them left without a mapping gets a NOP placeholder.
 */
fun List<InputPatterns>.musicOnly(): List<InputPatterns> {
    val musicOnly = InputPatternsNormalization(
        listOf(
            "MFB_SP_1X",
            "MFB_DP_2X",
            "MFB_MP_3X",
            "MFB_LP",
            "MFB_DPH_REPEAT"
        )
    ) {
        // Keeps mappings whose event is non-null and does not start with CALL_, so call actions
        // drop out of the music view.
        it.event != null && it.event?.startsWith("CALL_") != true
    }

    return map { it.copy(entries = musicOnly(it.entries)) }
}

fun List<InputPatterns>.callOnly(): List<InputPatterns> {
    val callOnly = InputPatternsNormalization(
        listOf(
            "MFB_SP_1X",
            "MFB_LP",
        )
    ) {
        // The opposite filter: only CALL_ events remain, padded to single tap and long press.
        it.event != null && it.event?.startsWith("CALL_") == true
    }

    return map { it.copy(entries = callOnly(it.entries)) }
}

@StringRes
fun InputPatterns.Mapping.toPatternHint(): Int = when (pattern) {
    "MFB_SP_1X" -> R.string.touch_presets_tap1x
    "MFB_DP_2X" -> R.string.touch_presets_tap2x
    "MFB_MP_3X" -> R.string.touch_presets_tap3x
    "MFB_LP" -> R.string.touch_presets_tap1x_and_hold
    "MFB_DPH_REPEAT" -> R.string.touch_presets_tap2x_and_hold
    "MFB_LP_REPEAT" -> R.string.touch_presets_tap1x_and_hold
    else -> R.string.touch_presets_action_unknown
}

@DrawableRes
fun InputPatterns.Mapping.toIcon(): Int = when (pattern) {
    "MFB_SP_1X" -> R.drawable.ic_tap1x
    "MFB_DP_2X" -> R.drawable.ic_tap2x
    "MFB_MP_3X" -> R.drawable.ic_tap3x
    "MFB_LP" -> R.drawable.ic_tap1x_hold
    "MFB_DPH_REPEAT" -> R.drawable.ic_tap2x_hold
    "MFB_LP_REPEAT" -> R.drawable.ic_tap1x_hold
    else -> R.drawable.icon_questionmark
}

private fun Context.nameForPreset(id: String?): String = when (id) {
    "default" -> getString(R.string.touch_presets_name_default)
    "on-the-go" -> getString(R.string.touch_presets_name_on_the_go)
    "custom" -> getString(R.string.touch_presets_name_custom)
    // A preset without an id is shown as custom, and an unknown id is shown as it stands.
    null -> getString(R.string.touch_presets_name_custom)
    else -> id
}
