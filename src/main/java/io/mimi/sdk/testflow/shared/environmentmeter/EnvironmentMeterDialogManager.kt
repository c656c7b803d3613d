package io.mimi.sdk.testflow.shared.environmentmeter

/** What the environment-meter dialog reports back. */
internal object EnvironmentMeterDialogManager {
    /**
     * Found comes from a low enough reading; can't-find comes from the button.
     */
    interface Listener {
        fun onFoundQuietPlace()
        fun onCantFindQuietPlace()
    }
}
