/*
 * Draws a horizontal, scrollable row of equalizer preset chips and keeps the selected chip
 * centred. PresetButtons finds the selected index, and an effect keyed on it calls
 * animateScrollToItemCenter, which gets a centring offset from resolveItemOffsetToCenter, first
 * jumping to the item if it is not laid out yet. Tapping an unselected chip only reports it
 * through onSelectPreset, so colours and scrolling change only when new data arrives with a
 * different selected flag.
 */
package bd.equalizer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import bd.equalizer.EqualizerListItem
import bd.equalizer.R
import bd.styles.CornerSize
import bd.styles.IconSize
import bd.styles.MiyIcon
import bd.styles.Padding

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Centres the item at index; if it is still not visible after the jump, it returns without
 * animating.
 */
private suspend fun LazyListState.animateScrollToItemCenter(index: Int) {
    animateScrollToItem(
        index = index,
        scrollOffset = layoutInfo.resolveItemOffsetToCenter(index) ?: run {
            // The item is not visible yet: jump to it so its size becomes known.
            scrollToItem(index)
            layoutInfo.resolveItemOffsetToCenter(index) ?: return
        }
    )
}

/**
 * Returns null when the item is not among the visible items, since its size is unknown then.
 */
private fun LazyListLayoutInfo.resolveItemOffsetToCenter(index: Int): Int? {
    val item = visibleItemsInfo.firstOrNull { it.index == index } ?: return null
    // The offset is minus half the free space: a 400 px viewport, no content padding and a 100 px
    // item give -(300 / 2) = -150, so the item starts 150 px in and sits in the middle; integer
    // division floors odd remainders.
    return -((viewportSize.width - beforeContentPadding - afterContentPadding - item.size) / 2)
}

@Composable
fun PresetButtons(
    data: List<EqualizerListItem.Preset>,
    onSelectPreset: (EqualizerListItem.Preset) -> Unit = {},
) {

    // This is -1 when no preset is selected, and the filter below drops that value.
    val selectedIndex = data.indexOfFirst { it.selected }
    val lazyListState = rememberLazyListState()

    // Keyed on the index, so the effect is cancelled and relaunched whenever the selection moves;
    // the snapshotFlow reads a captured plain Int and so emits that one value per launch.
    LaunchedEffect(selectedIndex) {
        snapshotFlow { selectedIndex }
            .filter { it != -1 }
            .distinctUntilChanged()
            .collect {
                lazyListState.animateScrollToItemCenter(selectedIndex)
            }
    }

    LazyRow(
        state = lazyListState,
    ) {
        items(data) { preset ->

            val selected = preset.selected
            val isCustom = preset is EqualizerListItem.Preset.Custom
            // The when has no else branch and covers Custom and Static, the two cases it names.
            val text = when (preset) {
                is EqualizerListItem.Preset.Custom -> preset.label
                is EqualizerListItem.Preset.Static -> preset.label
            }
            val backgroundColor = if (selected) MaterialTheme.colors.primary else MaterialTheme.colors.background
            val contentColor = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onBackground
            // Comparing by equality with the list ends gives the outer chips wider outer padding;
            // this only runs inside an item, so an empty list never calls first() or last().
            val paddingAtStart = if (preset == data.first()) Padding.contentBigH else Padding.contentH
            val paddingAtEnd = if (preset == data.last()) Padding.contentBigH else Padding.contentH

            // Modifier order matters: the first padding stays outside the click target and
            // background, and the second padding sits inside the coloured shape.
            Column(
                modifier = Modifier
                    .height(92.dp)
                    .padding(
                        start = paddingAtStart,
                        top = Padding.contentBigV,
                        end = paddingAtEnd,
                        bottom = Padding.contentBigV
                    )
                    .run {
                        // A selected chip gets neither a click handler nor focus, so tapping it
                        // again cannot fire onSelectPreset.
                        if (!selected) clickable { onSelectPreset(preset) }
                        else this
                    }
                    .background(backgroundColor, RoundedCornerShape(CornerSize.Default))
                    .padding(horizontal = Padding.contentBigH, vertical = Padding.contentBigV)
                    .focusable(!selected)
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only custom presets show the person icon, tinted to contrast with the
                    // selected or unselected background.
                    if (isCustom) MiyIcon(
                        iconRes = R.drawable.ic_person,
                        size = IconSize.Big,
                        tint = if (selected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.primary
                    )
                    Text(
                        text = text,
                        color = contentColor,
                        style = MaterialTheme.typography.body2.copy(
                            color = contentColor,
                        )
                    )
                }
            }

        }
    }

}
