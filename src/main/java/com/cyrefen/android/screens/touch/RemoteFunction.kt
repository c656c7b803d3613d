/*
 * Defines the fixed set of touch functions the touch screens can describe. Each entry bundles a
 * title string resource, a subtitle string resource and the path of an animation. Most functions
 * appear twice: as a plain constant, and as a Remote-suffixed twin that points at remote_ subtitle
 * strings and usually a different animation. The ANC-prefixed constants exist only in Remote form.
 * Entries are plain data with no behaviour of their own.
 */
package com.cyrefen.android.screens.touch

import androidx.annotation.StringRes
import com.cyrefen.android.R

enum class RemoteFunction(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    val animationRes: String
){
    /**
     * The ANC entries share their title ids with CallVolumeDownRemote, CallVolumeUpRemote,
     * VolumeDownRemote and VolumeUpRemote. They swap the TapLeft/TapRight animations for
     * RotateLeft/RotateRight and use the blue_byrd subtitle ids.
     */
    ANCCallVolumeDownRemote(R.string.view_touch_remote_title_call_volume_down, R.string.view_touch_remote_description_call_volume_down_blue_byrd, "anim/RotateLeft.json"),
    RejectCallRemote(R.string.view_touch_remote_title_reject_call, R.string.view_touch_remote_description_reject_call, "anim/TapHold.json"),
    /**
     * RejectCall and RejectCallRemote share title and animation and differ only in subtitle. The
     * touch_hold subtitle used here is also used by OpenAssistant and ToggleCall, so editing that
     * string changes all three entries.
     */
    RejectCall(R.string.view_touch_remote_title_reject_call, R.string.view_touch_explanation_description_touch_hold, "anim/TapHold.json"),
    ANCCallVolumeUpRemote(R.string.view_touch_remote_title_call_volume_up, R.string.view_touch_remote_description_call_volume_up_blue_byrd, "anim/RotateRight.json"),
    NextTitleRemote(R.string.view_touch_remote_title_next_track, R.string.view_touch_remote_description_next_track, "anim/DoubleTap.json"),
    ANCVolumeDownRemote(R.string.view_touch_remote_title_volume_down, R.string.view_touch_remote_description_volume_down_blue_byrd, "anim/RotateLeft.json"),
    ANCVolumeUpRemote(R.string.view_touch_remote_title_volume_up, R.string.view_touch_remote_description_volume_up_blue_byrd, "anim/RotateRight.json"),
    AnswerStopCall(R.string.view_touch_explanation_title_answer_call, R.string.view_touch_explanation_description_touch_twice, "anim/DoubleTap.json"),
    AnswerStopCallRemote(R.string.view_touch_remote_title_answer_call, R.string.view_touch_remote_description_answer_call, "anim/Tap.json"),
    /**
     * CallVolumeDown and CallVolumeUp take their titles from the remote_title resources their
     * Remote twins use, but their subtitles from VolumeDown and VolumeUp. For example,
     * CallVolumeDown and VolumeDown both show explanation_description_volume_down with
     * SwipeHoldDown.json.
     */
    CallVolumeDown(R.string.view_touch_remote_title_call_volume_down,R.string.view_touch_explanation_description_volume_down, "anim/SwipeHoldDown.json"),
    CallVolumeDownRemote(R.string.view_touch_remote_title_call_volume_down, R.string.view_touch_remote_description_call_volume_down, "anim/TapLeft.json"),
    CallVolumeUp(R.string.view_touch_remote_title_call_volume_up,R.string.view_touch_explanation_description_volume_up, "anim/SwipeHoldUp.json"),
    CallVolumeUpRemote(R.string.view_touch_remote_title_call_volume_up, R.string.view_touch_remote_description_call_volume_up, "anim/TapRight.json"),
    FastForward(R.string.view_touch_explanation_title_rewind_forward,R.string.view_touch_explanation_description_swipe_right_and_hold, "anim/SwipeHoldRight.json"),
    FastForwardRemote(R.string.view_touch_remote_title_fast_forward,R.string.view_touch_remote_description_fast_forward, "anim/DoubleTapHold.json"),
    NextTitle(R.string.view_touch_explanation_title_next_title, R.string.view_touch_explanation_description_swipe_right, "anim/SwipeRight.json"),
    OpenAssistant(R.string.view_touch_explanation_title_call_assistent,R.string.view_touch_explanation_description_touch_hold, "anim/TapHold.json"),
    OpenAssistantRemote(R.string.view_touch_remote_title_personal_assistant, R.string.view_touch_remote_description_personal_assistant, "anim/TapHold.json"),
    PreTitle(R.string.view_touch_explanation_title_previous_title, R.string.view_touch_explanation_description_swipe_left, "anim/SwipeLeft.json"),
    PreTitleRemote(R.string.view_touch_remote_title_previous_track, R.string.view_touch_remote_description_previous_track, "anim/TripleTap.json"),
    Rewind(R.string.view_touch_explanation_title_fast_rewind,R.string.view_touch_explanation_description_swipe_left_and_hold, "anim/SwipeHoldLeft.json"),
    RewindRemote(R.string.view_touch_remote_title_fast_rewind,R.string.view_touch_remote_description_fast_rewind, "anim/TripleTapHold.json"),
    StartStopANCRemote(R.string.view_touch_remote_title_anc, R.string.view_touch_remote_description_anc, "anim/TapHeadband.json"),
    /**
     * StartStopMusic, AnswerStopCall and NextTitleRemote all use DoubleTap.json, so the animation
     * alone does not identify an entry.
     */
    StartStopMusic(R.string.view_touch_explanation_title_play_pause, R.string.view_touch_explanation_description_play_pause, "anim/DoubleTap.json"),
    StartStopMusicRemote(R.string.view_touch_remote_title_start_stop, R.string.view_touch_remote_description_start_stop, "anim/Tap.json"),
    ToggleCall(R.string.view_touch_explanation_title_toggle_call, R.string.view_touch_explanation_description_touch_hold, "anim/TapHold.json"),
    VolumeDown(R.string.view_touch_explanation_title_volume_down,R.string.view_touch_explanation_description_volume_down, "anim/SwipeHoldDown.json"),
    VolumeDownRemote(R.string.view_touch_remote_title_volume_down,R.string.view_touch_remote_description_volume_down, "anim/TapLeft.json"),
    VolumeUp(R.string.view_touch_explanation_title_volume_up,R.string.view_touch_explanation_description_volume_up, "anim/SwipeHoldUp.json"),
    VolumeUpRemote(R.string.view_touch_remote_title_volume_up,R.string.view_touch_remote_description_volume_up, "anim/TapRight.json")
}
