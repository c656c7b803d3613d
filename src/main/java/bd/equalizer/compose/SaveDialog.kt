/*
 * Lists each custom equalizer preset slot as a button; tapping one passes the slot's position in
 * presets and a name to onSave, then closes the dialog through onDismiss.
 */
package bd.equalizer.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import bd.equalizer.EqualizerPresetRepository
import bd.equalizer.R
import bd.styles.MiyOutlinedButton
import bd.styles.MiySolidButton
import bd.styles.MiyTextButton

@Composable
fun SaveDialog(
    presets: List<EqualizerPresetRepository.CustomPreset>,
    onSave: (index: Int, name: String) -> Unit,
    onDismiss: () -> Unit,
) = AlertDialog(
    title = { Text(text = "Save current equalizer preset") },
    text = {
        LazyColumn(Modifier.fillMaxWidth()) {
            item { Text("Select equalizer preset you want to rewrite!") }
            // index is zero-based, while the template receives index + 1, so the first slot is
            // labelled with 1.
            itemsIndexed(presets) { index, it ->
                val text = stringResource(R.string.equalizer_preset_template, index + 1)

                // An empty or whitespace-only name marks an unused slot: it gets a solid button,
                // and the numbered template label is saved as its new name.
                if (it.name.isBlank()) {
                    MiySolidButton(
                        label = text,
                        onClick = { onSave(index, text); onDismiss() },
                        modifier = Modifier.fillMaxWidth()
                    )
                } else {
                    // A named slot keeps its existing name when it is overwritten.
                    MiyOutlinedButton(
                        modifier = Modifier.fillMaxWidth(),
                        label = it.name,
                        onClick = { onSave(index, it.name); onDismiss() }
                    )
                }
            }
        }
    },
    onDismissRequest = onDismiss,
    confirmButton = {},
    dismissButton = { MiyTextButton(R.string.action_cancel, onDismiss) }
)
