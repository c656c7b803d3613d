package io.mimi.sdk.profile;

/**
 * Groups integer identifiers for icons in an abstract, field-only class; each one is a
 * compile-time constant, so callers embed the number and need recompiling when it changes.
 */
public abstract class R$drawable {
    public static final int mimi_ic_btn_sign_out = 2131231195;
    public static final int mimi_ic_btn_x = 2131231197;
    public static final int mimi_ic_help = 2131231210;
    public static final int mimi_ic_info = 2131231212;
    public static final int mimi_ic_small_headphones = 2131231230;
    public static final int mimi_ic_small_media_pause = 2131231231;
    public static final int mimi_ic_small_media_play = 2131231232;
    public static final int mimi_ic_small_noise_on = 2131231233;
}
