/*
 * Integer handles for three dimension resources; Resources.getDimensionPixelSize resolves each one
 * to pixels for the screen density.
 */
package io.mimi.sdk.testflow;

public abstract class R$dimen {
    public static final int mimi_dash_thickness = 2131165834;
    public static final int mimi_original_position_circle_size = 2131165854;
    public static final int mimi_seekbar_height = 2131165866;
}
