/*
 * Shows a dropdown, filling the row's remaining width by weight, that picks the input event for
 * one gesture mapping on one side. Tapping the label opens the menu. Choosing an option passes a
 * copy of the mapping, with the side filter and event set to their enum names, to selectMapping
 * together with the side, then closes the menu.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import bd.headphone.property.InputPatterns
import bd.styles.InnerSpacer
import bd.styles.paddingContent
import bd.touchsettings.ui.toAction

import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig
import com.cyrefen.proto.BhpProtos.BeyerInputPatternConfig.InputEvent

@Composable
fun RowScope.MappingDropdown(
    label: String,
    it: InputPatterns.Mapping,
    side: BeyerInputPatternConfig.TwsSideFilter,
    selectMapping: (InputPatterns.Mapping, BeyerInputPatternConfig.TwsSideFilter) -> Unit,
) {
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart,
    ) {
        // The menu starts closed, and this open flag is kept across recompositions of this Box.
        var expanded by remember { mutableStateOf(false) }

        MappingChoice(label = label, onClick = { expanded = true })
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.paddingContent(),
        ) {
            // Call events and the voice assistant abort are not offered as choices
            val options = InputEvent.values()
                .filterNot { it.name.startsWith("CALL_") }
                .filterNot { it == InputEvent.VA_ABORT }
            options.forEach { option ->
                MappingChoice(label = stringResource(option.name.toAction())) {
                    // Here `it` is the mapping parameter, not the option, because the forEach
                    // lambda names its element option.
                    selectMapping(it.copy(
                        twsSideFilter = side.name,
                        event = option.name
                    ), side)
                    expanded = false
                }
                // Places a spacer between options but not after the last one, so each distinct
                // enum value gets at most one spacer below it.
                if (option != options.last()) {
                    InnerSpacer()
                }
            }
        }
    }
}
