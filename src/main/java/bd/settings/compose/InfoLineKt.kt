/*
 * Draws one labelled value row by passing the name, icon, hint and alignment to SettingsEntry with
 * a tiny icon size, and placing the value as body2 text in its content slot; alignment defaults to
 * vertically centred.
 */
package bd.settings.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import bd.styles.IconSize
import bd.styles.ListItemData

@Composable
fun InfoLine(
    name: String,
    value: String,
    @DrawableRes icon: Int? = null,
    @StringRes hint: Int? = null,
    alignment: Alignment.Vertical = Alignment.CenterVertically,
) {
    SettingsEntry(
        image = icon,
        name = name,
        hint = hint,
        alignment = alignment,
        iconSize = IconSize.Tiny
    ) {
        ListItemData(
            label = value,
            style = MaterialTheme.typography.body2,
        )
    }
}
