/*
 * Lays out a settings card: a title row that adds a busy indicator while loading, an optional
 * segmented button built from value-segment pairs, and an optional hint string below. The generic
 * type lets each segment carry its own value, which is what onClick receives.
 */
package bd.settings.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bd.styles.Busy
import bd.styles.InnerSpacer
import bd.styles.ListItemHint
import bd.styles.ListItemTitle
import bd.styles.MiySegmentedButton
import bd.styles.Padding
import bd.styles.Pusher
import bd.styles.Segment

@Composable
fun <T> MiyCardPanel(
    label: Int,
    loading: Boolean,
    segments: List<Pair<T, Segment>>,
    selected: Int? = null,
    hint: Int? = null,
    onClick: (T) -> Unit) {

    Column(
        modifier = Modifier
            .padding(vertical = Padding.contentBigV),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
            ListItemTitle(label, MaterialTheme.colors.secondaryVariant)

            if (loading) {
                Pusher()
                Busy()
            }
        }

        if (segments.isNotEmpty()) {
            MiySegmentedButton(Modifier.padding(top = Padding.contentV),
                segments.map { it.second },
                selected ?: -1
            ) {
                // The tapped index is mapped back to its paired value, so index 1 of a false/true
                // list yields true.
                onClick(segments[it].first)
            }
        }
        if (hint != null) {
            InnerSpacer()
            ListItemHint(stringResource(id = hint))
        }
    }
}
