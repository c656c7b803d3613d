/*
 * Renders the equalizer list as a lazy column: static presets become selectable rows, spacers and
 * dividers become separators, and custom or unknown entries draw nothing. Each static row shows
 * its label and description, plus a checkmark and an animated preset image while it is selected.
 * Tapping an unselected row passes its preset to the callback. The selection shown here only
 * changes when the caller supplies data that marks a different entry selected, and that change
 * restarts the scroll effect keyed on the selected index.
 */
package bd.equalizer.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import bd.equalizer.EqualizerListItem
import bd.equalizer.EqualizerListItem.Divider
import bd.equalizer.EqualizerListItem.Preset.Custom
import bd.equalizer.EqualizerListItem.Preset.Static
import bd.equalizer.EqualizerListItem.Space
import bd.equalizer.R
import bd.headphone.property.EqualizerPreset
import bd.styles.Caption
import bd.styles.MenuLabel
import bd.styles.MenuSpacer
import bd.styles.MiyDivider
import bd.styles.MiyIcon
import bd.styles.MiyListItem
import bd.styles.Pusher

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun StaticEqPresets(
    data: List<EqualizerListItem>,
    onSelectPreset: (EqualizerPreset) -> Unit
) {
    // Remembered across recompositions so the scroll position survives data updates, and shared
    // with the LazyColumn so the effect below can animate it.
    val lazyListState = rememberLazyListState()

    /* Scroll to the selected preset */
    val presets = data.mapNotNull { it as? Static }
    // Counts only Static entries, and is -1 when none is selected, in which case no effect
    // launches. For example, data of Space, Static, Divider, selected Static gives two presets and
    // a selectedIndex of 1.
    val selectedIndex = presets.indexOfFirst { it.selected }
    // Keyed on selectedIndex, so the coroutine is cancelled and restarted only when the selection
    // moves, not on every recomposition.
    if (selectedIndex >= 0) LaunchedEffect(selectedIndex) {
        val first = lazyListState.firstVisibleItemIndex
        if (first >= selectedIndex || first <= selectedIndex + 3) {
            lazyListState.animateScrollToItem(selectedIndex)
        }
    }

    MenuSpacer()
    LazyColumn(
        state = lazyListState
    ) {
        /* Static Presets */
        items(data) { item ->
            when (item) {
                is Custom -> {
                }
                is Static -> {
                    // The transparent background lets the surrounding menu surface show through
                    // each row.
                    MiyListItem(
                        backgroundColor = Color.Transparent,
                        onClick = {
                            if (!item.selected) {
                                // Tapping the preset that is already selected does nothing, so the
                                // callback fires only on a real change.
                                onSelectPreset(item.preset)
                            }
                        }
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            MenuLabel(item.label)
                            Caption(
                                label = item.description,
                                color = MaterialTheme.colors.primary
                            )
                        }
                        Pusher()
                        // The checkmark and the image below both follow the same selected flag, so
                        // they appear and disappear together.
                        if (item.selected) {
                            MiyIcon(iconRes = R.drawable.icon_checkmark_white)
                        }
                    }

                    /* Image */
                    AnimatedVisibility(visible = item.selected) {
                        // A null contentDescription makes accessibility services skip the image,
                        // and the row's label already names the preset.
                        Image(
                            painter = painterResource(item.preset.image),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight()
                                .padding(top = 8.dp, bottom = 16.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                is Space -> {
                    MenuSpacer()
                }
                is Divider -> {
                    MiyDivider()
                }
                else -> {
                }
            }
        }
    }
    // Matches the spacer drawn before the list.
    MenuSpacer()
}
