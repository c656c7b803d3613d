/*
 * Integer handles for layout resources, which LayoutInflater.inflate or Activity.setContentView
 * turn into view trees. The R$id values are what findViewById searches for inside a tree built
 * this way. Each field is a compile-time constant, so a caller keeps the number it was built with.
 */
package io.mimi.sdk.testflow;

public abstract class R$layout {
    /**
     * The names fall into activity, content, dialog, fragment, item and view groups. Inflating any
     * of them needs only this handle and a parent or context.
     */
    public static final int mimi_activity_testflow = 2131558515;
    public static final int mimi_content_disable_audio_effects_explanation = 2131558517;
    public static final int mimi_content_header_title_subtitle = 2131558520;
    public static final int mimi_content_hearing_test = 2131558521;
    public static final int mimi_content_hearing_test_complete = 2131558522;
    public static final int mimi_content_hearing_test_side_complete = 2131558523;
    public static final int mimi_content_practice_round_complete = 2131558525;
    public static final int mimi_content_practice_round_running = 2131558526;
    public static final int mimi_content_select_headset = 2131558527;
    /**
     * mimi_content_setup_environment and mimi_content_setup_environment_meter are distinct
     * resources with adjacent values, so each one must be inflated by its own id.
     */
    public static final int mimi_content_setup_environment = 2131558528;
    public static final int mimi_content_setup_environment_meter = 2131558529;
    public static final int mimi_content_setup_headsets_check = 2131558530;
    public static final int mimi_content_test_explanation = 2131558536;
    public static final int mimi_content_test_type_detail = 2131558537;
    public static final int mimi_content_test_type_list = 2131558538;
    public static final int mimi_content_volume_adjustment = 2131558539;
    /**
     * The four dialog-prefixed layouts hold values separate from the content layouts, so the
     * content handles above cannot stand in for them.
     */
    public static final int mimi_dialog_environment_meter = 2131558540;
    public static final int mimi_dialog_info = 2131558541;
    public static final int mimi_dialog_interruption = 2131558542;
    public static final int mimi_dialog_pause_menu = 2131558543;
    public static final int mimi_fragment_test_flow_initialization = 2131558570;
    public static final int mimi_layout_test_type_item = 2131558587;
    public static final int mimi_select_headphone_item_view = 2131558589;
}
