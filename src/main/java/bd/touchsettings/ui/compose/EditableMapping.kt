/*
 * Renders one touch mapping as a row with a dropdown for the left side, the mapping's icon, and a
 * dropdown for the right side. Both dropdowns get the same mapping and the selectMapping callback,
 * and differ only in their side filter. A side that the labels mark as hidden shows a dash instead
 * of its action.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bd.headphone.property.InputPatterns
import bd.styles.MiyIcon
import bd.styles.Padding
import bd.touchsettings.ui.TouchActionLabels
import bd.touchsettings.ui.toIcon
import com.cyrefen.proto.BhpProtos

@Composable
internal fun EditableMapping(
    it: InputPatterns.Mapping,
    selectMapping: (InputPatterns.Mapping, InputPatterns.Action) -> Unit,
    labels: TouchActionLabels = TouchActionLabels(it)
) {
    Row(
        Modifier.padding(vertical = Padding.contentV),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // The left dropdown passes TWS_L_STEREO_ONLY and the right one TWS_R_STEREO_ONLY, so each
        // targets one side.
        MappingDropdown(
            if (labels.showLeftAction) labels.leftActionString else "-",
            it,
            BhpProtos.BeyerInputPatternConfig.TwsSideFilter.TWS_L_STEREO_ONLY,
            selectMapping
        )
        MiyIcon(iconRes = it.toIcon())
        MappingDropdown(
            if (labels.showRightAction) labels.rightActionString else "-",
            it,
            BhpProtos.BeyerInputPatternConfig.TwsSideFilter.TWS_R_STEREO_ONLY,
            selectMapping
        )
    }
}
