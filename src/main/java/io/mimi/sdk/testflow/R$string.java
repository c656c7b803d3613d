/*
 * Integer handles for the text the flow shows: headers, messages, button labels and dialog titles.
 * Context.getString or TextView.setText resolves each handle to the string for the device locale,
 * so the same constant yields translated text with no change to the code. Each value is a static
 * final int literal, so Java copies it into every reader at compile time. Each id resolves to
 * exactly one string, so a dialog with a title, a message and buttons needs one lookup per part.
 */
package io.mimi.sdk.testflow;

public abstract class R$string {
    /**
     * These two constants give a title and a message for a denied microphone permission. They
     * differ from the microphone_permission_alert pair further down, which has its own values.
     */
    public static final int mimi_alert_permission_mic_denied_message = 2131951963;
    public static final int mimi_alert_permission_mic_denied_title = 2131951964;
    /**
     * The flow_complete group has a header and a message for the calculating, failure and success
     * states, and a title for the screen. The failure exit action has its own confirmation title,
     * message and action text, so that confirmation reads four constants.
     */
    public static final int mimi_flow_complete_calculating_header = 2131952009;
    public static final int mimi_flow_complete_calculating_message = 2131952010;
    public static final int mimi_flow_complete_failure_action_exit = 2131952012;
    public static final int mimi_flow_complete_failure_action_exit_confirmation_action = 2131952013;
    public static final int mimi_flow_complete_failure_action_exit_confirmation_message = 2131952014;
    public static final int mimi_flow_complete_failure_action_exit_confirmation_title = 2131952015;
    public static final int mimi_flow_complete_failure_header = 2131952016;
    public static final int mimi_flow_complete_failure_message = 2131952017;
    public static final int mimi_flow_complete_success_header = 2131952018;
    public static final int mimi_flow_complete_success_message = 2131952019;
    public static final int mimi_flow_complete_title = 2131952020;
    /**
     * The noise explainer has header and message constants under the mt name only.
     */
    public static final int mimi_flow_noise_explainer_mt_header = 2131952022;
    public static final int mimi_flow_noise_explainer_mt_message = 2131952023;
    /**
     * The practice constants cover start and normal button labels, complete and restart actions,
     * and feedback text for the start, instructions, interacting, too-short and complete states.
     * There are also titles for before and after completion, and no constant here is built from
     * another, so each new state needs its own entry.
     */
    public static final int mimi_flow_practice_button_normal = 2131952028;
    public static final int mimi_flow_practice_button_start = 2131952029;
    public static final int mimi_flow_practice_complete_action = 2131952030;
    public static final int mimi_flow_practice_complete_action_restart = 2131952031;
    public static final int mimi_flow_practice_feedback_complete = 2131952032;
    public static final int mimi_flow_practice_feedback_instructions = 2131952035;
    public static final int mimi_flow_practice_feedback_interacting = 2131952036;
    public static final int mimi_flow_practice_feedback_start = 2131952037;
    public static final int mimi_flow_practice_feedback_tooshort = 2131952038;
    public static final int mimi_flow_practice_title = 2131952039;
    public static final int mimi_flow_practice_title_complete = 2131952040;
    /**
     * The loud-level alert has cancel and continue actions, but the ok-level alert has only
     * continue. A dialog built for both must therefore allow for a missing negative button.
     */
    public static final int mimi_flow_setup_action_done = 2131952055;
    public static final int mimi_flow_setup_environment_action_exit_setup = 2131952061;
    public static final int mimi_flow_setup_environment_action_mic_permission = 2131952062;
    public static final int mimi_flow_setup_environment_alert_level_loud_action_cancel = 2131952063;
    public static final int mimi_flow_setup_environment_alert_level_loud_action_continue = 2131952064;
    public static final int mimi_flow_setup_environment_alert_level_loud_message = 2131952065;
    public static final int mimi_flow_setup_environment_alert_level_loud_title = 2131952066;
    public static final int mimi_flow_setup_environment_alert_level_ok_action_continue = 2131952067;
    public static final int mimi_flow_setup_environment_alert_level_ok_message = 2131952068;
    public static final int mimi_flow_setup_environment_alert_level_ok_title = 2131952069;
    /**
     * There are two environment descriptions, a plain one and one for mic permission. Code that
     * shows a description must choose between them, since both are separate ids.
     */
    public static final int mimi_flow_setup_environment_audio_effects_prompt = 2131952070;
    public static final int mimi_flow_setup_environment_description = 2131952071;
    public static final int mimi_flow_setup_environment_description_mic_permission = 2131952072;
    public static final int mimi_flow_setup_environment_header = 2131952073;
    /**
     * The retry alert has continue and exit actions, while the uncalibrated alert below has
     * continue only. This is the same uneven button set as in the environment alerts.
     */
    public static final int mimi_flow_setup_headphone_selection_alert_retry_action_continue = 2131952075;
    public static final int mimi_flow_setup_headphone_selection_alert_retry_action_exit = 2131952076;
    public static final int mimi_flow_setup_headphone_selection_alert_retry_message = 2131952077;
    public static final int mimi_flow_setup_headphone_selection_alert_retry_title = 2131952078;
    public static final int mimi_flow_setup_headphone_selection_alert_uncalibrated_action_continue = 2131952079;
    public static final int mimi_flow_setup_headphone_selection_alert_uncalibrated_message = 2131952080;
    public static final int mimi_flow_setup_headphone_selection_alert_uncalibrated_title = 2131952081;
    /**
     * The item error strings have a title and a subtitle, read apart for the two text lines of an
     * item.
     */
    public static final int mimi_flow_setup_headphone_selection_item_error_subtitle = 2131952086;
    public static final int mimi_flow_setup_headphone_selection_item_error_title = 2131952087;
    public static final int mimi_flow_setup_headphonecheck_description = 2131952090;
    public static final int mimi_flow_setup_headphonecheck_header = 2131952092;
    public static final int mimi_flow_setup_title = 2131952101;
    /**
     * mimi_flow_setup_volume_adjustment_button_label has an underscore inside volume_adjustment,
     * which the mimi_flow_setup_volumeadjustment_ names after it lack. Both spellings must be
     * typed exactly. The mt and ptt headers are separate constants.
     */
    public static final int mimi_flow_setup_volume_adjustment_button_label = 2131952102;
    public static final int mimi_flow_setup_volumeadjustment_action_play = 2131952104;
    public static final int mimi_flow_setup_volumeadjustment_description = 2131952106;
    public static final int mimi_flow_setup_volumeadjustment_mt_header = 2131952107;
    public static final int mimi_flow_setup_volumeadjustment_ptt_header = 2131952109;
    public static final int mimi_flow_submission_results_error = 2131952111;
    /**
     * The restart confirmation after a test has its own action, message and title, apart from the
     * flow_complete exit confirmation above.
     */
    public static final int mimi_flow_test_button_normal = 2131952113;
    public static final int mimi_flow_test_complete_action_restart_confirmation_action = 2131952116;
    public static final int mimi_flow_test_complete_action_restart_confirmation_message = 2131952117;
    public static final int mimi_flow_test_complete_action_restart_confirmation_title = 2131952118;
    public static final int mimi_flow_test_complete_header = 2131952119;
    public static final int mimi_flow_test_complete_instruction = 2131952120;
    public static final int mimi_flow_test_complete_title = 2131952121;
    public static final int mimi_flow_test_header = 2131952123;
    public static final int mimi_flow_test_mt_instructions = 2131952124;
    /**
     * Unlike the noise explainer, the test selection items come in full mt and ptt sets, each with
     * an explainer, a subtitle and a title. Code that picks by test type can map each type to
     * three ids.
     */
    public static final int mimi_flow_test_selection_item_mt_explainer = 2131952129;
    public static final int mimi_flow_test_selection_item_mt_subtitle = 2131952130;
    public static final int mimi_flow_test_selection_item_mt_title = 2131952131;
    public static final int mimi_flow_test_selection_item_ptt_explainer = 2131952134;
    public static final int mimi_flow_test_selection_item_ptt_subtitle = 2131952135;
    public static final int mimi_flow_test_selection_item_ptt_title = 2131952136;
    public static final int mimi_flow_test_title = 2131952138;
    /**
     * The generic group holds short labels such as cancel, next, retry, left and right ear, learn
     * more, pause and play. They are not tied to one screen, so a change to the text shows up
     * wherever they are used.
     */
    public static final int mimi_generic_action_cancel = 2131952139;
    public static final int mimi_generic_action_next = 2131952140;
    public static final int mimi_generic_action_retry = 2131952141;
    public static final int mimi_generic_ear_left = 2131952145;
    public static final int mimi_generic_ear_right = 2131952146;
    public static final int mimi_generic_learn_more = 2131952150;
    public static final int mimi_generic_pause = 2131952154;
    public static final int mimi_generic_play = 2131952155;
    /**
     * The ambient noise constants pair a title and a message for the loud and quiet levels. For
     * example, a loud level reads title_loud 2131952174 and message_loud 2131952172. An alert
     * title and description and two troubleshoot confirmation actions, continue and exit, are kept
     * apart.
     */
    public static final int mimi_interruption_ambient_noise_alert_description = 2131952170;
    public static final int mimi_interruption_ambient_noise_alert_title = 2131952171;
    public static final int mimi_interruption_ambient_noise_message_loud = 2131952172;
    public static final int mimi_interruption_ambient_noise_message_quiet = 2131952173;
    public static final int mimi_interruption_ambient_noise_title_loud = 2131952174;
    public static final int mimi_interruption_ambient_noise_title_quiet = 2131952175;
    public static final int mimi_interruption_ambient_noise_troubleshoot_confirmation_action_continue = 2131952177;
    public static final int mimi_interruption_ambient_noise_troubleshoot_confirmation_action_exit = 2131952178;
    /**
     * The headphone connection text has a title and a message for the connected and disconnected
     * states. It also has a single troubleshoot action that does not depend on the state.
     */
    public static final int mimi_interruption_headphones_connection_message_connected = 2131952185;
    public static final int mimi_interruption_headphones_connection_message_disconnected = 2131952186;
    public static final int mimi_interruption_headphones_connection_title_connected = 2131952187;
    public static final int mimi_interruption_headphones_connection_title_disconnected = 2131952188;
    public static final int mimi_interruption_headphones_troubleshoot_action_settings = 2131952190;
    /**
     * The hard inactivity interruption has a title, a message and two actions, restart and skip.
     * The soft one has a title and one action but no message.
     */
    public static final int mimi_interruption_inactivity_hard_action_restart = 2131952193;
    public static final int mimi_interruption_inactivity_hard_action_skip = 2131952194;
    public static final int mimi_interruption_inactivity_hard_message = 2131952195;
    public static final int mimi_interruption_inactivity_hard_title = 2131952196;
    public static final int mimi_interruption_inactivity_soft_action = 2131952197;
    public static final int mimi_interruption_inactivity_soft_title = 2131952198;
    public static final int mimi_interruption_microphone_in_use_desc = 2131952199;
    public static final int mimi_interruption_microphone_in_use_title = 2131952200;
    /**
     * Each pause option (exit, practice, restart, skip) has its own confirmation action and title,
     * but there is no message per option. Only the one all_confirmation_message constant exists,
     * and exit also has a plain label of its own.
     */
    public static final int mimi_interruption_pause_option_all_confirmation_message = 2131952201;
    public static final int mimi_interruption_pause_option_exit = 2131952203;
    public static final int mimi_interruption_pause_option_exit_confirmation_action = 2131952204;
    public static final int mimi_interruption_pause_option_exit_confirmation_title = 2131952205;
    public static final int mimi_interruption_pause_option_practice_confirmation_action = 2131952208;
    public static final int mimi_interruption_pause_option_practice_confirmation_title = 2131952209;
    public static final int mimi_interruption_pause_option_restart_confirmation_action = 2131952211;
    public static final int mimi_interruption_pause_option_restart_confirmation_title = 2131952212;
    public static final int mimi_interruption_pause_option_skip_confirmation_action = 2131952216;
    public static final int mimi_interruption_pause_option_skip_confirmation_title = 2131952217;
    /**
     * The sound troubleshoot text is a title, a message and one action.
     */
    public static final int mimi_interruption_troubleshoot_sound_action = 2131952221;
    public static final int mimi_interruption_troubleshoot_sound_message = 2131952222;
    public static final int mimi_interruption_troubleshoot_sound_title = 2131952223;
    /**
     * The volume adjust text pairs a title and a message for the changed and reset cases, and both
     * cases share the one action label.
     */
    public static final int mimi_interruption_volume_adjust_action = 2131952226;
    public static final int mimi_interruption_volume_adjust_message_changed = 2131952227;
    public static final int mimi_interruption_volume_adjust_message_reset = 2131952228;
    public static final int mimi_interruption_volume_adjust_title_changed = 2131952229;
    public static final int mimi_interruption_volume_adjust_title_reset = 2131952230;
    /**
     * This microphone permission alert uses title and description, not title and message, and its
     * values differ from the permission_mic_denied pair at the top.
     */
    public static final int mimi_microphone_permission_alert_description = 2131952240;
    public static final int mimi_microphone_permission_alert_title = 2131952241;
    /**
     * The onboarding start-test error has a title and a message, the last two handles, in
     * ascending value order.
     */
    public static final int mimi_profile_state_onboarding_error_start_test_message = 2131952271;
    public static final int mimi_profile_state_onboarding_error_start_test_title = 2131952272;
}
