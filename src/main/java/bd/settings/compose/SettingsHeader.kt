/*
 * Builds the headphone header from the model's property snapshot, reading each property value with
 * a cast to its expected type. The header item appears only when the image, name and headphone are
 * all present; otherwise a loading item takes its place. The battery and TWS values may be null
 * and are passed through as they are.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import bd.headphone.BdHeadphone
import bd.headphone.userFriendlyName
import bd.headphone.property.BdProperty
import bd.settings.SettingsFragmentModel
import bd.settings.legacy.SettingsListItem

@Composable
fun SettingsHeader(data: SettingsFragmentModel.Data, model: SettingsFragmentModel) {
    // Each read uses as?, so a missing or mistyped value becomes null instead of throwing.
    val iconRes = data[BdProperty.HeadphoneImage].value as? Int
    val name = (data[BdProperty.HeadphoneName].value as? String)
        ?.userFriendlyName(LocalContext.current)
    val headphone = data[BdProperty.Headphone].value as? BdHeadphone
    // This is true only when the value is a set with at least one entry; a null or non-set value
    // gives false.
    val disabledCapabilities = (data[BdProperty.DisabledCapabilities].value as? Set<*>)
        ?.isNotEmpty() == true
    val batteryLevels = data[BdProperty.BatteryLevelPercentage].value as? List<Nothing>
    val twsConnection = data[BdProperty.TwsPhyState].value as? List<Nothing>
    if (iconRes != null && name != null && headphone != null) {
        // The item is bound to the model with with(model), and the result is invoked at once to
        // emit its content.
        SettingsListItem.HeadphoneHeaderItem(
            image = iconRes,
            label = name,
            lhdc = disabledCapabilities,
            battery = batteryLevels,
            phyState = twsConnection,
            headphone = headphone,
        ).with(model)()
    } else {
        LoadingSectionItem()
    }
}
