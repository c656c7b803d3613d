/*
 * Asks SettingsModule to go to its Pairing target when invoked.
 */
package bd.settings

internal object OpenPairingOnDisconnect : () -> Unit {
   override fun invoke() {
      SettingsModule.onTarget(SettingsModule.Target.Pairing)
   }
}
