/*
 * A shared function object that returns the fixed message "disconnect" on each call.
 */
package bd.settings.ui

internal object DisconnectStartMessage : () -> String {
    override operator fun invoke() = "disconnect"
}
