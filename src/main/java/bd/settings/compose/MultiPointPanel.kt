/*
 * Shows the multipoint connection setting as a card of selectable segments, one per mode, each
 * with its own icon and label. The current value, loading flag and error come from the
 * FeatureState, and a tapped mode is handed back through onChange.
 */
package bd.settings.compose

import androidx.compose.runtime.Composable
import bd.settings.R
import bd.styles.Segment
import bd.utils.FeatureState
import com.cyrefen.proto.BhpProtos

@Composable
fun MultiPointPanel(
    state: FeatureState<BhpProtos.BeyerSettings.MultipointMode>,
    onChange: (BhpProtos.BeyerSettings.MultipointMode) -> Unit
) {
    // Built from values() in declaration order, so each pair's index equals its mode's ordinal,
    // which selected depends on; MULTIPOINT, for example, sits at index 1 with ordinal 1.
    val data = BhpProtos.BeyerSettings.MultipointMode.values().map { mode ->
        mode to when (mode) {
            BhpProtos.BeyerSettings.MultipointMode.SINGLEPOINT -> {
                Segment(
                    R.drawable.ic_multipoint_single,
                    R.string.settings_label_multi_point_single
                )
            }
            BhpProtos.BeyerSettings.MultipointMode.MULTIPOINT -> {
                Segment(
                    R.drawable.ic_multipoint_multi,
                    R.string.settings_label_multi_point_multi
                )
            }
            BhpProtos.BeyerSettings.MultipointMode.BARGE_IN -> {
                Segment(
                    R.drawable.ic_multipoint_bargein,
                    R.string.settings_label_multi_point_barge_in
                )
            }
        }
    }
    // selected is null while the state holds no value, and the retry hint appears only when
    // state.error is non-null.
    return MiyCardPanel(
        label = R.string.settings_label_multi_point,
        loading = state.loading,
        segments = data,
        selected = state.value?.ordinal,
        hint = if (state.error != null) R.string.settings_hint_change_failed_retry else null,
        onClick = onChange
    )
}
