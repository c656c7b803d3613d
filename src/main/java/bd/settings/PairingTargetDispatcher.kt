/*
 * Asks SettingsModule for the pairing target only when resumed is true and connected is false. All
 * other pairs do nothing.
 */
package bd.settings

import io.reactivex.rxjava3.functions.Consumer

private object PairingTargetDispatcher : Consumer<Pair<Boolean, Boolean>> {
    override fun accept(data: Pair<Boolean, Boolean>) {
        val (resumed, connected) = data
        if (resumed && !connected) {
            SettingsModule.onTarget(SettingsModule.Target.Pairing)
        }
    }
}
