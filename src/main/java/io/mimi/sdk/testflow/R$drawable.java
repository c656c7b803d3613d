/*
 * Integer handles for seven drawable resources, which calls such as ImageView.setImageResource or
 * ContextCompat.getDrawable load for the current configuration.
 */
package io.mimi.sdk.testflow;

public abstract class R$drawable {
    public static final int mimi_ic_alert = 2131231185;
    public static final int mimi_ic_bubble_selected = 2131231198;
    public static final int mimi_ic_failed_load_headphones = 2131231206;
    public static final int mimi_ic_reload = 2131231223;
    public static final int mimi_ic_signal_selected = 2131231227;
    public static final int mimi_personalized_sound_bg_wave = 2131231253;
    /**
     * Values increase down the list in the same order as the names.
     */
    public static final int mimi_seekbar_progress_drawable = 2131231267;
}
