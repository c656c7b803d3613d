/*
 * Passes only those state changes that carry no error and whose property is not in a fixed
 * exclusion set.
 */
package bd.settings

import bd.headphone.property.BdProperty

import io.reactivex.rxjava3.functions.Predicate

private object ExcludedPropertyFilter : Predicate<SettingsFragmentModel.Update.ChangeState<Any>> {
    override fun test(it: SettingsFragmentModel.Update.ChangeState<Any>): Boolean {
        // The set is rebuilt on every call. Either an excluded id or a non-null error makes the
        // result false.
        return it.id !in
                setOf(
                    BdProperty.AncMode,
                    BdProperty.BatteryLevelPercentage,
                    BdProperty.DisabledCapabilities,
                    BdProperty.MimiIntensity,
                    BdProperty.Statistics
                ) && it.error == null
    }
}
