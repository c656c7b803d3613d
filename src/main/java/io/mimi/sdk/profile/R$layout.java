/*
 * Maps each screen, card, dialog and view layout of the profile package to an integer identifier.
 * All members are public static final int fields set from literals, so they are compile-time
 * constants that javac copies into every class reading them; a changed value only takes effect in
 * callers after they are recompiled. The class is abstract with no methods, so it is never
 * instantiated and serves only as a namespace.
 */
package io.mimi.sdk.profile;

public abstract class R$layout {
    /**
     * This is the only entry named as an activity layout; all the others are fragment or view
     * layouts.
     */
    public static final int mimi_activity_mimi_profile = 2131558514;
    public static final int mimi_fragment_complete_hearing_id_card = 2131558544;
    public static final int mimi_fragment_create_hearing_id_card = 2131558547;
    /**
     * The two fragment_dialog_bottom entries split results into a personalization variant and a
     * ptt variant.
     */
    public static final int mimi_fragment_dialog_bottom_personalization_results = 2131558548;
    public static final int mimi_fragment_dialog_bottom_ptt_results = 2131558549;
    public static final int mimi_fragment_dialog_test_issues = 2131558551;
    public static final int mimi_fragment_estimate_hearing_card = 2131558552;
    public static final int mimi_fragment_introduction = 2131558553;
    public static final int mimi_fragment_launcher_card_container = 2131558554;
    public static final int mimi_fragment_login_card = 2131558555;
    public static final int mimi_fragment_login_signup_card = 2131558556;
    public static final int mimi_fragment_logout_card = 2131558557;
    public static final int mimi_fragment_mimi_fullscreen = 2131558558;
    public static final int mimi_fragment_onboarding = 2131558559;
    public static final int mimi_fragment_onboarding_profile_launcher_card = 2131558560;
    public static final int mimi_fragment_personalized_profile_launcher_card = 2131558561;
    public static final int mimi_fragment_profile_personalized = 2131558562;
    public static final int mimi_fragment_profile_test_issues_card = 2131558563;
    public static final int mimi_fragment_profile_warn_card = 2131558564;
    public static final int mimi_fragment_ptt_results_card = 2131558565;
    public static final int mimi_fragment_refresh_hearing_id_card = 2131558566;
    public static final int mimi_fragment_save_hearing_id_signup_card = 2131558567;
    public static final int mimi_fragment_sound_personalization_card = 2131558568;
    public static final int mimi_fragment_your_account_card = 2131558571;
    public static final int mimi_fragment_your_hearing_id_card = 2131558572;
    public static final int mimi_fragment_your_personalization_card = 2131558573;
    /**
     * From here on the entries are view layouts rather than fragment layouts, kept in name order
     * like the rest.
     */
    public static final int mimi_view_ear_switch = 2131558593;
    public static final int mimi_view_personalization_results = 2131558596;
    public static final int mimi_view_player = 2131558597;
    public static final int mimi_view_ptt_results = 2131558598;
    public static final int mimi_view_test_issue_card = 2131558599;
}
