/*
 * Gives each user-facing text of the profile package an integer identifier, including reset
 * confirmations, forced-logout errors, chart labels, test-issue items and generic actions. Every
 * field is a compile-time constant, so classes that read one hold a copy of its number and must be
 * rebuilt when it changes. The fields appear in name order, and related texts share a prefix, so
 * matching title, message and short forms sit next to each other.
 */
package io.mimi.sdk.profile;

public abstract class R$string {
    /**
     * Reset comes in an anonymous form and a signed-in user form, each with its own action label
     * plus a confirmation title and message, so the two flows can word their prompts differently.
     */
    public static final int mimi_action_reset_anon = 2131951954;
    public static final int mimi_action_reset_anon_confirmation_message = 2131951956;
    public static final int mimi_action_reset_anon_confirmation_title = 2131951957;
    public static final int mimi_action_reset_user = 2131951958;
    public static final int mimi_action_reset_user_confirmation_message = 2131951960;
    public static final int mimi_action_reset_user_confirmation_title = 2131951961;
    public static final int mimi_audio_player_description_after = 2131951965;
    public static final int mimi_audio_player_description_before = 2131951966;
    public static final int mimi_disclaimer_body = 2131951992;
    public static final int mimi_disclaimer_title = 2131951993;
    public static final int mimi_ear_label_left = 2131951994;
    public static final int mimi_ear_label_right = 2131951995;
    /**
     * Forced-logout texts follow the same anon versus user split, each as a message and title
     * pair.
     */
    public static final int mimi_error_auth_forced_logout_anon_message = 2131952003;
    public static final int mimi_error_auth_forced_logout_anon_title = 2131952004;
    public static final int mimi_error_auth_forced_logout_user_message = 2131952007;
    public static final int mimi_error_auth_forced_logout_user_title = 2131952008;
    /**
     * Chart texts name both axes, give three labels along the X axis and one label per ear.
     */
    public static final int mimi_flow_results_ptt_chart_Xaxis_key = 2131952042;
    public static final int mimi_flow_results_ptt_chart_Xaxis_label_1 = 2131952043;
    public static final int mimi_flow_results_ptt_chart_Xaxis_label_2 = 2131952044;
    public static final int mimi_flow_results_ptt_chart_Xaxis_label_3 = 2131952045;
    public static final int mimi_flow_results_ptt_chart_Yaxis_key = 2131952046;
    public static final int mimi_flow_results_ptt_chart_left_ear_label = 2131952048;
    public static final int mimi_flow_results_ptt_chart_right_ear_label = 2131952049;
    /**
     * Generic texts have no screen in their name; cancel appears twice, once under action and once
     * as a plain entry.
     */
    public static final int mimi_generic_action_cancel = 2131952139;
    public static final int mimi_generic_action_retry = 2131952141;
    public static final int mimi_generic_cancel = 2131952142;
    public static final int mimi_generic_error_connection = 2131952148;
    public static final int mimi_generic_message_no_internet_connection = 2131952151;
    public static final int mimi_generic_ok = 2131952153;
    public static final int mimi_generic_title_something_went_wrong = 2131952156;
    public static final int mimi_profile_finetuning_intensity_slider_label = 2131952250;
    public static final int mimi_profile_state_general_authverification_prompt = 2131952255;
    public static final int mimi_profile_state_onboarding_card_create_message = 2131952261;
    public static final int mimi_profile_state_onboarding_card_create_step_enjoy = 2131952262;
    public static final int mimi_profile_state_onboarding_error_estimate_message = 2131952269;
    public static final int mimi_profile_state_onboarding_error_start_test_message = 2131952271;
    public static final int mimi_profile_state_personalize_card_hearingid_lasttest_empty = 2131952293;
    public static final int mimi_profile_state_personalize_card_hearingidprogress_estimated_message = 2131952298;
    public static final int mimi_profile_state_personalize_card_hearingidreminder_message = 2131952301;
    /**
     * Each test issue has a full text and a _short form, which gives four issues in matching
     * pairs.
     */
    public static final int mimi_result_issues_item_ambient_noise = 2131952329;
    public static final int mimi_result_issues_item_ambient_noise_short = 2131952330;
    public static final int mimi_result_issues_item_missing_data = 2131952331;
    public static final int mimi_result_issues_item_missing_data_short = 2131952332;
    public static final int mimi_result_issues_item_out_of_bounds = 2131952333;
    public static final int mimi_result_issues_item_out_of_bounds_short = 2131952334;
    public static final int mimi_result_issues_item_uncalibrated_headphones = 2131952335;
    public static final int mimi_result_issues_item_uncalibrated_headphones_short = 2131952336;
    /**
     * This notification body covers the case of several issues at once.
     */
    public static final int mimi_result_issues_notification_body_multiple = 2131952338;
    public static final int mimi_sound_personalization_failed = 2131952377;
}
