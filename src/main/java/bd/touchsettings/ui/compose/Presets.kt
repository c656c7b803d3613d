/*
 * Shows the touch input presets as a horizontally swipeable pager, with a caption above and a row
 * of page dots below. The pager starts on the page whose preset id matches selected. Every page
 * change is reported to the model as a page index. When a later recomposition brings a different
 * selected id, that index is pushed into a flow. A launched effect collects the flow and animates
 * the pager there.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import bd.headphone.property.InputPatterns
import bd.styles.ContentSpacer
import bd.styles.IconSize
import bd.styles.InnerSpacer
import bd.styles.Padding
import bd.touchsettings.BuildConfig
import bd.touchsettings.R
import bd.touchsettings.ui.TouchSettingsFragmentModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalPagerApi::class)
@Composable
fun Presets(
    presets: List<InputPatterns>,
    selected: String?,
    model: TouchSettingsFragmentModel
) {
    // Stays 0, the first page, when selected is null or no preset has that id; breaks at the first
    // match, so a duplicate id resolves to its earliest page.
    var idx = 0
    for ((i, p) in presets.withIndex()) {
        if (p.id == selected) {
            idx = i
            break
        }
    }
    // initialPage is used only on first composition. Later changes of idx reach the pager through
    // currentPage instead.
    val state = rememberPagerState(initialPage = idx)

    // Remembered once, so the same flow lives across recompositions. It starts at idx, which is
    // the page the pager already shows, so its first value scrolls nowhere.
    val currentPage = remember {
        MutableStateFlow(idx)
    }
    // Keyed on Unit, so it launches once per composition lifetime. collectLatest cancels an
    // unfinished animation when a newer index arrives.
    LaunchedEffect(Unit) {
        currentPage.collectLatest {
            state.animateScrollToPage(it)
        }
    }
    // Request a scroll to the selected preset when the pager shows another page
    if (idx != state.currentPage) {
        // The compare-and-set loop stores idx whatever value was there. A StateFlow ignores a
        // value equal to its current one, so recomposing again with the same idx does not restart
        // the scroll.
        do {
            val value = currentPage.value
        } while (!currentPage.compareAndSet(value, idx))
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.touch_presets_label_selected),
            style = MaterialTheme.typography.caption,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Padding.contentV),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
        )

        Box(contentAlignment = Alignment.TopStart) {
            // snapshotFlow emits the current page on start and again after each swipe or animated
            // scroll. So the model also receives the initial page index, not only changes.
            LaunchedEffect(state) {
                snapshotFlow {
                    state.currentPage
                }.collect(model::selectPreset)
            }
            HorizontalPager(
                count = presets.size,
                state = state,
            ) { page ->
                val p = presets[page]
                // onLeft is null on the first page and onRight on the last. Arrow taps hand the
                // neighbouring index to the model rather than scrolling the pager. Editing is
                // offered only for custom presets when the BETA_OPTIONS build flag is set.
                Preset(
                    preset = p,
                    editable = p.custom && BuildConfig.BETA_OPTIONS,
                    onLeft = {
                        model.selectPreset(page - 1)
                    }.takeIf { page > 0 },
                    onRight = {
                        model.selectPreset(page + 1)
                    }.takeIf { page < presets.size - 1 },
                    selectMapping = model::selectMapping
                )
            }
        }
        Row(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(bottom = Padding.contentV),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // One dot per page, since pageCount comes from count = presets.size. For example, with
            // 3 presets on page 1, only the middle dot is drawn as current.
            for (i in 0 until state.pageCount) {
                val isCurrent = state.currentPage == i
                Box(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.colors.indicator(isCurrent),
                            shape = CircleShape,
                        )
                        .size(IconSize.Tiny),
                )
                // Spacers go between dots only, so 3 dots get 2 spacers.
                if (i != state.pageCount - 1) {
                    InnerSpacer()
                }
            }
        }
        ContentSpacer()
    }
}
