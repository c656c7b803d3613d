/*
 * Builds a fixed InputPatterns value from a list of side filter, input pattern and event triples,
 * plus a name and a flag. Several triples share one pattern, while MFB_DP_2X and MFB_MP_3X map to
 * different events by side filter.
 */
package bd.touchsettings.ui

import bd.headphone.property.InputPatterns
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig

/**
 * Returns a new InputPatterns on each call, holding eleven Mapping entries, the name "custom" and
 * true. With TWS_ANY, MFB_SP_1X maps to CALL_ACCEPT, CALL_CYCLE and MUSIC_PLAY_PAUSE, and MFB_LP
 * maps to CALL_HANG_UP, CALL_REJECT and ANC_NEXT_MODE. MFB_DP_2X gives MUSIC_NEXT_TRACK for
 * TWS_L_STEREO_ONLY and VOLUME_PLUS for TWS_R_STEREO_ONLY. MFB_MP_3X gives MUSIC_PREV_TRACK and
 * VOLUME_MINUS for those same two sides, and MFB_DPH_REPEAT maps only to VA_TTT. Editing this list
 * changes the result for every caller.
 */
fun defaultCustomPreset(): InputPatterns = InputPatterns(
    listOf(
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_SP_1X,
            BeyerInputPatternConfig.InputEvent.CALL_ACCEPT,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_SP_1X,
            BeyerInputPatternConfig.InputEvent.CALL_CYCLE,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_LP,
            BeyerInputPatternConfig.InputEvent.CALL_HANG_UP,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_LP,
            BeyerInputPatternConfig.InputEvent.CALL_REJECT,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_SP_1X,
            BeyerInputPatternConfig.InputEvent.MUSIC_PLAY_PAUSE,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_L_STEREO_ONLY,
            BeyerInputPatternConfig.InputPattern.MFB_DP_2X,
            BeyerInputPatternConfig.InputEvent.MUSIC_NEXT_TRACK,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_R_STEREO_ONLY,
            BeyerInputPatternConfig.InputPattern.MFB_DP_2X,
            BeyerInputPatternConfig.InputEvent.VOLUME_PLUS,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_L_STEREO_ONLY,
            BeyerInputPatternConfig.InputPattern.MFB_MP_3X,
            BeyerInputPatternConfig.InputEvent.MUSIC_PREV_TRACK,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_R_STEREO_ONLY,
            BeyerInputPatternConfig.InputPattern.MFB_MP_3X,
            BeyerInputPatternConfig.InputEvent.VOLUME_MINUS,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_LP,
            BeyerInputPatternConfig.InputEvent.ANC_NEXT_MODE,
        ),
        Mapping(
            BeyerInputPatternConfig.TwsSideFilter.TWS_ANY,
            BeyerInputPatternConfig.InputPattern.MFB_DPH_REPEAT,
            BeyerInputPatternConfig.InputEvent.VA_TTT,
        ),
    ),
    "custom",
    true,
)
