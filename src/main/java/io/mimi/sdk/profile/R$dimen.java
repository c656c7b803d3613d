/*
 * Holds integer identifiers for graph sizes as compile-time constants, so every class that reads
 * one compiles the literal number in and must be rebuilt if it changes.
 */
package io.mimi.sdk.profile;

public abstract class R$dimen {
    public static final int mimi_personalization_graph_optimal_sound_line_dash_length = 2131165857;
    public static final int mimi_personalization_graph_optimal_sound_line_dash_space = 2131165858;
    public static final int mimi_personalization_graph_optimal_sound_line_stroke_width = 2131165859;
    public static final int mimi_personalization_graph_personalized_bar_min_height = 2131165860;
    public static final int mimi_personalization_graph_personalized_bar_space = 2131165861;
}
