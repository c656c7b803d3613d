/*
 * Handles for two menu resources, which MenuInflater.inflate fills into an options or toolbar
 * menu.
 */
package io.mimi.sdk.testflow;

public abstract class R$menu {
    public static final int mimi_practice_menu = 2131689472;
    public static final int mimi_testflow_menu = 2131689473;
}
