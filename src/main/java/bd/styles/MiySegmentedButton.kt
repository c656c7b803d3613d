/*
 * Draws a row of joined choice buttons with at most one highlighted. One form shows each segment's
 * icon button with an uppercase label row below it, and the other draws caller-supplied content in
 * each button. Each form keeps its own selection state, seeded from selected. A click reports the
 * index through onSelect and then highlights that button at once.
 */
package bd.styles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 *
 * Segmented buttons
 *
 * @param segments segments to display
 * @param selected segment at index to display as selected
 * @param onSelect callback to execute on selection
 */
@Composable
fun MiySegmentedButton(
    modifier: Modifier = Modifier,
    segments: Collection<Segment>,
    selected: Int = -1,
    onSelect: (Int) -> Unit
) {
    // icons
    Row(modifier = modifier.wrapContentHeight()) {
        // The selection is seeded from selected again whenever selected changes; -1 or any index
        // outside the segments shows none selected.
        var selectedSegment by remember(selected) { mutableStateOf(selected) }
        // Index i is both the value sent to onSelect and what SegmentButton compares with
        // segments.size to pick start, middle or end corners.
        segments.forEachIndexed { i, segment ->

            SegmentButton(i, segments.size, selectedSegment == i, icon = segment.icon) {
                // The caller is told first; the local update then highlights the tapped segment
                // even if the caller never passes a new selected value.
                onSelect(i)
                selectedSegment = i
            }
        }
    }

    // Labels sit in a second row with the same modifier; each takes weight 1F, so label n lines up
    // under icon button n when both rows share a width.
    Row(modifier = modifier.wrapContentHeight().fillMaxWidth()) {
        segments.forEach { segment ->

            val label = stringResource(segment.label).uppercase()

            // label
            Text(
                text = label, modifier = Modifier.weight(1F),
                color = MaterialTheme.colors.secondaryVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.overline
            )
        }
    }
}

/**
 * Each button's content comes from the item lambda, which also receives whether that item is
 * selected; by default it draws nothing.
 */
@Composable
@Suppress("MagicNumber")
fun <T> MiySegmentedButton(
    modifier: Modifier = Modifier,
    items: Collection<T>,
    item: @Composable (T, Boolean) -> Unit = { _, _ -> },
    selected: Int = -1,
    onSelect: (Int) -> Unit
) {
    Row(modifier = modifier.wrapContentHeight()) {
        val radius = 8.dp
        var selectedItem by remember(selected) { mutableStateOf(selected) }
        items.forEachIndexed { i, _item ->

            val isSelected = selectedItem == i
            // Item i moves left by i dp (item 2 by 2 dp), so each 1 dp border overlaps its
            // neighbour's instead of doubling; zIndex 1 keeps the selected border on top.
            val _modifier = Modifier.weight(1f)
                .offset(x = (-1 * i).dp, y = 0.dp)
                .zIndex(if (isSelected) 1f else 0f)
            // Branches are tried in order, so a lone item matches 0 and only its start corners
            // round; RoundedCornerShape takes top-start, top-end, bottom-end, bottom-start.
            val shape = when (i) {
                0 -> RoundedCornerShape(radius, 0.dp, 0.dp, radius) // start
                items.size - 1 -> RoundedCornerShape(0.dp, radius, radius, 0.dp) // end
                else -> RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp) // middle
            }
            // Unselected borders use the background colour, so only the selected button shows an
            // outline.
            val borderColor = if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.background
            val border = BorderStroke(1.dp, borderColor)
            val colors = if (isSelected)
                ButtonDefaults.outlinedButtonColors(
                    backgroundColor = MaterialTheme.colors.primary,
                    contentColor = MaterialTheme.colors.onPrimary
                )
            else ButtonDefaults.outlinedButtonColors(
                backgroundColor = MaterialTheme.colors.background,
                contentColor = MaterialTheme.colors.onSurface
            )

            OutlinedButton(
                onClick = {
                    onSelect(i)
                    selectedItem = i
                },
                modifier = _modifier,
                shape = shape,
                border = border,
                colors = colors
            ) {
                item(_item, isSelected)
            }
        }
    }
}

/**
 * The icon button for one segment; i and size give its corner shape, and selected switches border,
 * fill and icon tint to primary colours.
 */
@Composable
private fun RowScope.SegmentButton(i: Int, size: Int, selected: Boolean, icon: Int, onClick: () -> Unit) {
    val radius = CornerSize.Default
    // With no offset, neighbouring 2 dp borders sit side by side; zIndex still draws the selected
    // one above them.
    val modifier = Modifier.weight(1F).zIndex(if (selected) 1F else 0F)
    val shape = when (i) {
        0 -> RoundedCornerShape(radius, 0.dp, 0.dp, radius) // start
        size - 1 -> RoundedCornerShape(0.dp, radius, radius, 0.dp) // end
        else -> RoundedCornerShape(0.dp, 0.dp, 0.dp, 0.dp) // middle
    }
    val border = BorderStroke(2.dp, if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.background)
    val colors = if (selected) ButtonDefaults.outlinedButtonColors(
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary
    )
    else ButtonDefaults.outlinedButtonColors(
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.onSurface
    )

    // The tint flips to onPrimary when selected so the icon stays visible on the primary fill.
    OutlinedButton(onClick = onClick, modifier = modifier, shape = shape, border = border, colors = colors) {

        // icon
        MiyIcon(
            iconRes = icon,
            size = IconSize.Big,
            tint = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary
        )
    }
}
