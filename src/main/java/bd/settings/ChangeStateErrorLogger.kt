/*
 * Logs state changes that carry an error; updates whose error is null are ignored.
 */
package bd.settings

import bd.headphone.property.BdProperty

import bx.logging.Log

import io.reactivex.rxjava3.functions.Consumer

private class ChangeStateErrorLogger(
    private val property: BdProperty
    ) : Consumer<SettingsFragmentModel.Update.ChangeState<Any>> {
    override fun accept(it: SettingsFragmentModel.Update.ChangeState<Any>) {
        // A non-null error is the only case that reaches the log.
        if (it.error != null) {
            Log.error("error for $property delivered to UI: ${it.error}")
        }
    }
}
