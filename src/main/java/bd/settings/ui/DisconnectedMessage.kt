/*
 * A shared function object that returns the fixed message "disconnected" on each call.
 */
package bd.settings.ui

internal object DisconnectedMessage : () -> String {
    override operator fun invoke() = "disconnected"
}
