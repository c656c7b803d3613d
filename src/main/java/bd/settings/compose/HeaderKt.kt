/*
 * Adds two keyed rows to a lazy settings list: the header, then an update row shown only while a
 * supported update value exists.
 */
package bd.settings.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.lazy.LazyListScope
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentModel
import bd.update.UpdateInfo
import bd.utils.FeatureState

fun LazyListScope.Header(
    data: SettingsFragmentModel.Data,
    model: SettingsFragmentModel,
) {
    item(key = SettingsListItems.Header) { SettingsHeader(data, model) }

    item(key = SettingsListItems.Update) {
        val updateAvailable = data.supported<UpdateInfo.Device>(BdProperty.UpdateAvailable)
        // The empty FeatureState fallback only feeds the content while it animates out after the
        // update state turns null.
        AnimatedVisibility(
            visible = updateAvailable?.value != null,
            content = {
                UpdateAvailableItem(
                    updateAvailable ?: FeatureState(),
                    model
                )
            }
        )
    }
}
