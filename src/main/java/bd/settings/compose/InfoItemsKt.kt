/*
 * Renders a card of InfoItem rows, each drawn by InfoLine, with an optional title and dividers
 * between the rows.
 */
package bd.settings.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bd.styles.ListItemTitle
import bd.styles.SpacedDivider

@Composable
fun InfoItems(
    items: List<InfoItem>,
    @StringRes title: Int? = null,
) {
    SettingsCard {
        if (title != null) {
            ListItemTitle(title).also {
                SpacedDivider(Modifier.padding(vertical = 12.dp))
            }
        }
        items.forEach { item ->
            val name = item.name ?: item.nameRes?.let { stringResource(id = it) }
            name?.let {
                InfoLine(
                    name = it,
                    value = item.value,
                    icon = item.icon,
                    hint = item.hint
                )
                // The check uses data-class equality, so any item equal to the final item also
                // gets no divider, and a skipped final item leaves a trailing divider after the
                // row before it.
                if (item != items.last()) {
                    SpacedDivider(Modifier.padding(vertical = 12.dp))
                }
            }
        }
    }
}
