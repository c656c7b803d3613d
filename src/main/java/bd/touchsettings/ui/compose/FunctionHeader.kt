/*
 * Shows a section header as a menu label for the string resource, inside a list item with a
 * transparent background.
 */
package bd.touchsettings.ui.compose

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import bd.styles.MenuLabel
import bd.styles.MiyListItem

@Composable
internal fun FunctionHeader(@StringRes label: Int) {
    MiyListItem(
        backgroundColor = Color.Transparent,
        content = { MenuLabel(label) }
    )
}
