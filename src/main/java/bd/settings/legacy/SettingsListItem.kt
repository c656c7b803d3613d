/*
 * Defines settings list entries, each a composable that shows a legacy XML layout through
 * AndroidView and hands itself to a view binder in the update callback. Both entries delegate
 * Model to a fresh standalone holder, so their user actions reach SettingsFragmentModel through
 * fire only after attach has been called on that entry. Because the delegated model is not a
 * constructor property, it is left out of the data classes' equals and hashCode.
 */
package bd.settings.legacy

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import bd.headphone.BdHeadphone
import bd.settings.R
import bd.settings.SettingsFragmentModel
import bd.soundprofile.MimiState
import bd.utils.FeatureState
import bd.utils.inflate
import com.cyrefen.proto.BhpProtos

/**
 * Suppresses the naming lint because the composable is an operator named invoke, so callers render
 * an entry simply with item().
 */
@SuppressLint("ComposableNaming")
sealed interface SettingsListItem {

    @Composable
    operator fun invoke()

    data class SoundProfileItem(
        override val state: FeatureState<MimiState>
    ) : SettingsListItem, SettingsListViewHolder.Model by SettingsListViewHolder.Model(),
        SettingsListViewHolder.OnSeek, SettingsListViewHolder.State {

        // The seek value must be a Float; any other type throws ClassCastException before an
        // intent is fired.
        override val onSeek: (Any) -> Unit = {
            fire(SettingsFragmentModel.Intent.ChangeSoundProfile(it as Float))
        }

        @Composable
        override operator fun invoke() {
            // A null state value or started being false or null keeps the sound profile view
            // hidden.
            AnimatedVisibility(visible = state.value?.started == true) {
                // The factory inflates the layout once, while update rebinds this entry every time
                // it runs, so the view follows the latest item data.
                AndroidView(
                    factory = { context ->
                        context.inflate(R.layout.layout_settings_sound_profile)
                    },
                    update = { view ->
                        SettingsItemSoundProfile(view).bind(this@SoundProfileItem)
                    },
                )
            }
        }
    }

    data class HeadphoneHeaderItem(
        override val image: Int?,
        override val label: String?,
        val lhdc: Boolean,
        val battery: List<Int>?,
        val phyState: List<BhpProtos.BeyerStatus.TwsPhyState>?,
        val headphone: BdHeadphone?
    ) : SettingsListItem, SettingsListViewHolder.ImageRes, SettingsListViewHolder.LabelString,
        SettingsListViewHolder.Model by SettingsListViewHolder.Model() {

        /**
         * Sends its intent only if a model has been attached; otherwise the call does nothing.
         */
        fun onDisconnect() {
            fire(SettingsFragmentModel.Intent.DisconnectHeadphone)
        }

        fun onLhdcInfo() {
            fire(SettingsFragmentModel.Intent.LhdcInfo)
        }

        @Composable
        override operator fun invoke() {
            // Spans the full width so the header layout is not measured at its content width.
            AndroidView(
                factory = { context ->
                    context.inflate(R.layout.layout_settings_header)
                },
                modifier = Modifier.fillMaxWidth(1f),
                update = { view ->
                    SettingsItemHeader(view).bind(this)
                },
            )
        }
    }
}
