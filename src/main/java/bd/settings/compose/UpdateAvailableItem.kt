/*
 * Shows a card for a pending device firmware update. A centered button sends the UpdateAvailable
 * intent to the model. When the feature state holds a value, a centered caption names the latest
 * version. The caption is assembled from two localized strings around that version.
 */
package bd.settings.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.styles.Caption
import bd.styles.MiySolidButton
import bd.styles.listitem
import bd.update.UpdateInfo
import bd.utils.FeatureState

@Composable
fun UpdateAvailableItem(
    state: FeatureState<UpdateInfo.Device>,
    model: SettingsFragmentModel
) {
    SettingsCard(
        modifier = Modifier.fillMaxWidth(),
    ) {
        MiySolidButton(
            label = R.string.action_update,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        ) { model.onIntent(SettingsFragmentModel.Intent.UpdateAvailable) }

        // The caption is left out entirely when the state has no value.
        state.updateAvailableLabel(LocalContext.current)
            ?.let { label ->
                Caption(
                    label = label,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = MaterialTheme.colors.listitem,
                )
            }

    }
}

private fun FeatureState<UpdateInfo.Device>.updateAvailableLabel(context: Context): String? =
    value?.let {
        // The text is joined from pieces rather than one format string, so the order (prefix,
        // version, suffix) is the same in every locale.
        context.getString(R.string.settings_label_fragment_new_firmware_version) +
                " ${it.latest()} " +
                context.getString(R.string.settings_label_fragment_available)
    }
