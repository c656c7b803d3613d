/*
 * Shows a dialog for one preset name that lets the user rename it, delete it or cancel. The edited
 * text lives in remembered state that every keystroke passes through a filter. The rename button
 * and the keyboard Done action both hand that text to onRename. The rename, delete and cancel
 * buttons all finish by calling onDismiss. Focus is requested only after composition, once the
 * field's focus modifier is attached.
 */
package bd.equalizer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import bd.equalizer.R
import bd.styles.MiyTextButton
import bd.styles.Padding

@Composable
fun ModifyDialog(
    initialName: String,
    onDelete: () -> Unit,
    onRename: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Created once per composition lifetime, so a later change to initialName does not reset what
    // the user typed. The caret starts at the end, e.g. "Rock" gives TextRange(4).
    val text = remember {
        mutableStateOf(
            TextFieldValue(
                text = initialName,
                selection = TextRange(initialName.length)
            )
        )
    }

    // The theme's background colour is used as the dialog's background colour.
    val scrim = MaterialTheme.colors.background

    AlertDialog(onDismissRequest = { onDismiss() },
        backgroundColor = scrim,
        confirmButton = {},
        title = {},
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // Pasting "Bass\nBoost Extra Long" drops the newline to give "BassBoost Extra
                    // Long" (20 chars), then take(15) keeps "BassBoost Extra". The selection is
                    // carried over from the incoming value unchanged.
                    BasicTextField(
                        value = text.value,
                        onValueChange = { textFieldValue ->
                            text.value = textFieldValue.copy(text = textFieldValue.text
                                .replace("\n", "")
                                .take(15))
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp))
                            .padding(8.dp)
                            .focusRequester(focusRequester),
                        textStyle = TextStyle(color = MaterialTheme.colors.onSurface),
                        cursorBrush = SolidColor(MaterialTheme.colors.primary),
                        singleLine = true,
                        maxLines = 1,
                        keyboardActions = KeyboardActions(onDone = {
                            onRename(text.value.text)
                        })
                    )
                    Spacer(modifier = Modifier.width(Padding.contentH))
                    // Enabled only when the text has a non-whitespace character, so "" or "   "
                    // cannot be submitted here. A click passes the text to onRename and then calls
                    // onDismiss.
                    MiyTextButton(label = R.string.action_rename,
                        enabled = text.value.text.isNotBlank(),
                        onClick = {
                            onRename(text.value.text)
                            onDismiss.invoke()
                        })
                }
                Divider()
                Row(
                    Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // onDelete runs before onDismiss, so the delete callback is invoked while the
                    // dialog is still composed.
                    MiyTextButton(label = R.string.equalizer_delete_preset,
                        onClick = {
                            onDelete.invoke()
                            onDismiss.invoke()
                        })
                    MiyTextButton(label = R.string.action_cancel, onClick = {
                        onDismiss.invoke()
                    })
                }
            }
        }
    )
    // Runs after the first composition, so the focusRequester modifier is already attached to the
    // text field. It runs again only when initialName changes.
    LaunchedEffect(key1 = initialName) {
        focusRequester.requestFocus()
    }
}
