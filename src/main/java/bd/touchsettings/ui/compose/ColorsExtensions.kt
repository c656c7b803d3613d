/*
 * Picks an indicator color from the current theme: primary when selected, otherwise
 * secondaryVariant.
 */
package bd.touchsettings.ui.compose

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun Colors.indicator(selected: Boolean) =
    if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.secondaryVariant
