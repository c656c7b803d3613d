/*
 * Builds the custom-equalizer part of a column: preset buttons, a band editor that takes the
 * leftover height, and one button that either saves the current curve or opens modify actions for
 * a selected custom preset. Presses go to the model's handlers. Whether a dialog shows depends on
 * two remembered flags and the caller-owned configure state, and each dialog's dismiss callback
 * clears its own flag.
 */
package bd.equalizer.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import bd.equalizer.EqualizerFragmentData
import bd.equalizer.EqualizerFragmentModel
import bd.equalizer.EqualizerListItem
import bd.equalizer.R
import bd.styles.MenuSpacer
import bd.styles.MiySolidButton

@Composable
fun ColumnScope.DynamicCustomEq(presets: List<EqualizerListItem.Preset>, data: EqualizerFragmentData, model: EqualizerFragmentModel, configure: MutableState<Boolean>) {
    MenuSpacer()
    PresetButtons(presets, model::onPreset)
    MenuSpacer()
    CustomEq(modifier = Modifier.weight(1f), data = data, onCustomEqLayout = model::onCustomEqLayout, onCustomEqChange = model::onCustomEqChange)
    MenuSpacer()

    //  Button labels
    val canSave = data.matchedPreset == null
    // Delete and rename need a matched custom preset and customSelected being exactly true, so a
    // null customSelected counts as false.
    val canDeleteAndRename = data.matchedCustomPreset != null && data.customSelected == true

    //  Dialogs states
    val selectSlot = remember { mutableStateOf(false) }
    val modifySlot = remember { mutableStateOf(false) }

    // The button is enabled when saving is possible (no matched preset) or modification is, and
    // its label follows canDeleteAndRename alone.
    MiySolidButton(label = if (canDeleteAndRename) R.string.equalizer_modify_preset else R.string.equalizer_save_preset, modifier = Modifier.align(Alignment.CenterHorizontally), enabled = canSave || canDeleteAndRename,
        onClick = {
            if (canSave)
                selectSlot.value = true
            if (canDeleteAndRename)
                modifySlot.value = true
        })
    MenuSpacer()

    //  Dialogs
    if (configure.value)
        ConfigureDialog(config = data.config, model = model, onDismiss = { configure.value = false })
    if (selectSlot.value)
        SaveDialog(presets = data.customPreset, onSave = model::onSavePreset, onDismiss = { selectSlot.value = false })
    if (modifySlot.value)
        ModifyDialog(initialName = data.presetName, onDelete = model::onDelete, onRename = model::onRename, onDismiss = { modifySlot.value = false })
}
