/*
 * A shared function object returning the fixed log message "refreshOnTwsNotification" on each
 * call.
 */
package bd.settings.ui

internal object RefreshOnTwsNotificationLog : () -> String {
    override operator fun invoke() = "refreshOnTwsNotification"
}
