/*
 * Shows a settings dialog for the custom equalizer's curve path, gradient and edit mode. Each
 * segmented row lists the entries of one enum, and a tap sends the chosen index straight to the
 * model, so changes apply at once. The caller passes the updated style back as config, which moves
 * the highlighted segment. OK and an outside dismiss keep the changes, while Cancel first restores
 * the style captured when the dialog opened.
 */
package bd.equalizer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bd.equalizer.EqualizerFragmentModel
import bd.equalizer.R
import bd.equalizer.data.CustomEqEditMode
import bd.equalizer.data.CustomEqGainsStyle
import bd.equalizer.data.CustomEqGradient
import bd.equalizer.data.CustomEqPath
import bd.styles.Caption
import bd.styles.ContentSpacer
import bd.styles.MiySegmentedButton
import bd.styles.MiyText
import bd.styles.MiyTextButton

@Composable
fun ConfigureDialog(
    config: CustomEqGainsStyle,
    model: EqualizerFragmentModel,
    onDismiss: () -> Unit,
) {
    // Style as it was when the dialog opened, restored on cancel
    val resetConfig = remember { config }
    // Labels follow entries order, so a list index equals the enum ordinal used for selected and
    // passed back in onSelect; the exhaustive when means a new entry needs a label.
    val pathOptions = CustomEqPath.entries.map {
        stringResource(
            when (it) {
                CustomEqPath.Leveled -> R.string.equalizer_config_path_leveled
                CustomEqPath.Smooth -> R.string.equalizer_config_path_smooth
                CustomEqPath.ZigZag -> R.string.equalizer_config_path_zigzag
            }
        )
    }
    val gradientOptions = CustomEqGradient.entries.map {
        stringResource(
            when (it) {
                CustomEqGradient.Delta -> R.string.equalizer_config_gradient_delta
                CustomEqGradient.Drop -> R.string.equalizer_config_gradient_drop
                CustomEqGradient.Off -> R.string.equalizer_config_gradient_off
            }
        )
    }
    val editModeOptions = CustomEqEditMode.entries.map {
        stringResource(
            when (it) {
                CustomEqEditMode.Lock -> R.string.equalizer_config_edit_lock
                CustomEqEditMode.Paint -> R.string.equalizer_config_edit_paint
            }
        )
    }
    // A back press or outside tap only closes the dialog, so live edits stay, as with OK.
    AlertDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            MiyTextButton(R.string.action_ok) {
                onDismiss()
            }
        },
        dismissButton = {
            MiyTextButton(R.string.action_cancel, primary = false) {
                // Every segment tap has already been applied, so Cancel must push the snapshot
                // back before closing.
                model.onReset(resetConfig)
                onDismiss()
            }
        },
        title = {
            MiyText(R.string.equalizer_config_title)
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Curve
                MiyText(R.string.equalizer_config_path)
                MiySegmentedButton(
                    modifier = Modifier.fillMaxWidth(),
                    items = pathOptions,
                    item = { it, _ -> Caption(label = it) },
                    selected = config.path.ordinal,
                    onSelect = { index ->
                        model.onPath(CustomEqPath(index))
                    },
                )

                ContentSpacer()

                // Gradient
                MiyText(R.string.equalizer_config_gradient)
                MiySegmentedButton(
                    modifier = Modifier.fillMaxWidth(),
                    items = gradientOptions,
                    item = { it, _ -> Caption(label = it) },
                    selected = config.gradient.ordinal,
                    onSelect = { index ->
                        model.onGradient(CustomEqGradient(index))
                    },
                )

                ContentSpacer()

                // Edit mode
                MiyText(R.string.equalizer_config_edit_mode)
                // With entries Lock and Paint, tapping the second segment gives index 1, which is
                // passed to CustomEqEditMode(index).
                MiySegmentedButton(
                    modifier = Modifier.fillMaxWidth(),
                    items = editModeOptions,
                    item = { it, _ -> Caption(label = it) },
                    selected = config.editMode.ordinal,
                    onSelect = { index ->
                        model.onEditMode(CustomEqEditMode(index))
                    },
                )
            }
        },
    )
}
