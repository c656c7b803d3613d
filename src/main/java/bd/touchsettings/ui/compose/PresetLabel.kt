/*
 * Draws one preset's action text in body2 style with vertical padding. The label takes a weighted
 * share of its row, so two labels in one row split the leftover width equally.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import bd.styles.Padding

@Composable
fun RowScope.PresetLabel(text: String, align: TextAlign) = Text(
    modifier = Modifier
        .weight(1f)
        .padding(vertical = Padding.contentV),
    text = text,
    textAlign = align,
    style = MaterialTheme.typography.body2
)
