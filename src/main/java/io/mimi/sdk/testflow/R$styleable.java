/*
 * Holds an attribute array and index constants for a seek bar style, read through
 * obtainStyledAttributes and then TypedArray.
 */
package io.mimi.sdk.testflow;

public abstract class R$styleable {
    public static final int[] MimiThumbColorableSeekBar = {2130969463, 2130969464};
    /**
     * These are indexes into the array above. TypedArray.getColor(0, fallback) reads the attribute
     * 2130969463, the disabled color, and index 1 reads 2130969464, the enabled color.
     */
    public static final int MimiThumbColorableSeekBar_mimi_thumbDisabledColor = 0;
    public static final int MimiThumbColorableSeekBar_mimi_thumbEnabledColor = 1;
}
