/*
 * One plural string handle, read with Resources.getQuantityString(id, count, args) so that the
 * count picks the grammatical form.
 */
package io.mimi.sdk.testflow;

public abstract class R$plurals {
    public static final int mimi_result_issues_bulletin_subtitle_format = 2131820546;
}
