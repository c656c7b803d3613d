/*
 * When invoked, hands the Pairing target to SettingsModule.onTarget; it takes no input.
 */
package bd.settings.ui

import bd.settings.SettingsModule

internal object OpenPairingTarget : () -> Unit {
    override operator fun invoke() {
        SettingsModule.onTarget(SettingsModule.Target.Pairing)
    }
}
