/*
 * Looks up a property's feature state in Data and drops it when it has nothing to show. The
 * remaining state is marked disabled from the DisabledCapabilities set and passed to a row
 * builder.
 */
package bd.settings.compose

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentModel.Data
import bd.settings.legacy.SettingsListItem
import bd.utils.FeatureState

fun <T> Data.supported(it: BdProperty): FeatureState<T>? {
    val state = states[it] as? FeatureState<T> ?: return null
    // A state that is not loading, has no error and holds a null value returns null, so on and
    // compose emit nothing for it.
    if (state.loading || state.error != null || state.value != null) return state
    return null
}

// Marks the state as disabled when the property is listed among the disabled capabilities.
@SuppressLint("ComposableNaming")
@Composable
internal fun <T> Data.on(
    property: BdProperty,
    new: (FeatureState<T>) -> SettingsListItem
) {
    val state = supported<T>(property) ?: return
    // A missing or non-Set value gives an empty set, which leaves every property enabled.
    val disabled = (get(BdProperty.DisabledCapabilities).value as? Set<*>).orEmpty()
    val capabilityDisabled = state.copy(disabled = disabled.contains(property))
    new(capabilityDisabled)()
}

@SuppressLint("ComposableNaming")
@Composable
internal fun <T> Data.compose(property: BdProperty, new: @Composable (FeatureState<T>) -> Unit) {
    val state = supported<T>(property) ?: return
    val disabled = (get(BdProperty.DisabledCapabilities).value as? Set<*>).orEmpty()
    val capabilityDisabled = state.copy(disabled = disabled.contains(property))
    new(capabilityDisabled)
}
