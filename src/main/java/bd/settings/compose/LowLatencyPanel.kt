/*
 * Shows the low-latency setting as an off/on segmented card panel; picking a segment passes false
 * or true straight to onChange.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.Segment
import bd.utils.FeatureState

@Composable
fun LowLatencyPanel(state: FeatureState<Boolean>, onChange: (Boolean) -> Unit) {
    MiyCardPanel(label = R.string.settings_label_low_latency,
        loading = state.loading,
        segments = listOf(
            false to Segment(R.drawable.ic_low_latency_off, R.string.off),
            true to Segment(R.drawable.ic_low_latency_on, R.string.on)
        ),
        selected = if (state.value == true) 1 else 0,
        hint = if (state.error != null) R.string.settings_hint_change_failed_retry else null,
        onClick = onChange
    )
}
