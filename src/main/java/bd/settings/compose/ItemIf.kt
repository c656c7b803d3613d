/*
 * Adds a lazy-list item keyed by the property that animates its content in only while the property
 * is supported and has a value or an error.
 */
package bd.settings.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentModel
import bd.utils.FeatureState

fun <T : Any> LazyListScope.itemIf(
    data: SettingsFragmentModel.Data,
    property: BdProperty,
    compose: @Composable (state: FeatureState<T>) -> Unit
) {
    item(property) {
        // Disabled is set when the DisabledCapabilities value is a set containing this property; a
        // null or non-set value counts as empty.
        val state = data.supported<T>(property)
            ?.let { it.copy(disabled = (data[BdProperty.DisabledCapabilities].value as? Set<*>).orEmpty().contains(property)) }
        AnimatedVisibility(
            visible = state?.value != null
                    || state?.error != null
        ) {
            state?.let { compose(it) }
        }
    }
}
