/*
 * Builds the information section of a settings lazy list: a header item, then one item whose
 * InfoItems receives a list of InfoItem rows. The firmware, address, device type and OTA variant
 * rows go through ifSupported, which returns null for unsupported properties so listOfNotNull
 * drops them. The app version, build code and Android release rows are always included.
 */
package bd.settings.compose

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import bd.headphone.property.BdProperty
import bd.headphone.userFriendlyNameSplit
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.settings.SettingsModule
import bd.utils.FeatureState

fun LazyListScope.Information(data: SettingsFragmentModel.Data) {

    // list header
    item(key = SettingsListItems.InformationHeader) {
        SectionHeader(stringResource(id = R.string.information_header_title))
    }

    // list items
    item(key = SettingsListItems.Information) {
        // The firmware row removes one trailing ".0", so "2.1.0" shows as "2.1" and "2.0.1" is
        // kept as is. A null value becomes an empty string, as do a null or blank address and a
        // null or blank OTA variant.
        InfoItems(
            listOfNotNull(

                // software version
                ifSupported<String>(BdProperty.FirmwareVersion, data) { state ->
                    InfoItem(
                        nameRes = R.string.settings_label_software_revision,
                        value = state.value
                            ?.let { s -> "\\.0$".toRegex().replace(s, "") }
                            .orEmpty()
                    )
                },

                // hardware address
                ifSupported<String>(BdProperty.HeadphoneAddress, data) { state ->
                    InfoItem(
                        nameRes = R.string.settings_label_hardware_address,
                        value = state.value
                            ?.takeIf(String::isNotBlank)
                            .orEmpty()
                    )
                },

                // device type
                ifSupported<String>(BdProperty.HeadphoneName, data) { state ->
                    InfoItem(
                        nameRes = R.string.settings_label_device_type,
                        value = state.value
                            ?.let { name -> userFriendlyNameSplit(name, LocalContext.current) }
                            .orEmpty()
                    )
                },

                // Device OTA Variant
                ifSupported<String>(property = BdProperty.DfuVariant, data) { state ->
                    InfoItem(
                        nameRes = R.string.settings_label_dfu_variant,
                        value = state.value
                            ?.takeIf { it.isNotBlank() }
                            .orEmpty(),
                        hint = R.string.settings_hint_alpha_beta_only
                    )
                },

                // application version
                InfoItem(
                    nameRes = R.string.information_label_app_info,
                    value = SettingsModule.appVersion
                ),

                // application version code
                InfoItem(
                    nameRes = R.string.information_label_build,
                    value = SettingsModule.appVersionCode
                ),

                // operating system version
                InfoItem(
                    nameRes = R.string.information_label_operating_system_android,
                    value = Build.VERSION.RELEASE
                )

            )
        )
    }

}

@Composable
private fun <T : Any> ifSupported(
    property: BdProperty,
    data: SettingsFragmentModel.Data,
    compose: @Composable (state: FeatureState<T>) -> InfoItem
): InfoItem? {
    return data.supported<T>(property)
        ?.let { state -> compose(state) }
}
