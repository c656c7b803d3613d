/*
 * Builds the equalizer screen by observing EqualizerFragmentModel and rebuilding the Compose
 * content each time new EqualizerFragmentData arrives. When the view is created, the fragment
 * reports a screen-change event and starts observing. Each update draws a toolbar, then one of
 * three bodies: a loading animation, the custom editor DynamicCustomEq, or the static preset list.
 * The extension functions at the bottom turn the data into list items for those bodies. The
 * configure flag is shared between the toolbar's settings icon and DynamicCustomEq.
 */
package bd.equalizer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import bd.equalizer.compose.DynamicCustomEq
import bd.equalizer.compose.StaticEqPresets
import bd.headphone.property.EqualizerPreset
import bd.styles.BdFragment
import bd.styles.GO_BACK
import bd.styles.InnerSpacer
import bd.styles.LoadingAnimation
import bd.styles.MiyIcon
import bd.styles.MiyToolbar
import bd.styles.Pusher
import bd.styles.compose
import bd.styles.model
import bd.utils.TrackingEvent
import com.cyrefen.proto.BhpProtos

class EqualizerFragment : BdFragment(R.layout.layout_compose) {

    /**
     * Resolved lazily, so the first access in onViewCreated is where the model is obtained.
     */
    private val model: EqualizerFragmentModel by lazy { model(EqualizerFragmentModel::class.java) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EqualizerModule.onTrack(TrackingEvent.ScreenChange("equalizer", this))

        // Each emission calls update, which calls compose again with the new data.
        model.observe(this, ::update)
    }

    private fun showInfoDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.equalizer_distortion_title)
            .setMessage(R.string.equalizer_distortion_description)
            .show()
            .autoDispose("showInfoDialog")
    }

    /**
     * Both lists must be non-null and non-empty. If either one is null or empty, the static preset
     * list is shown.
     */
    private fun EqualizerFragmentData.isCustomEq(): Boolean =
        customGains?.isNotEmpty() == true && customMeta?.freqBandList?.isNotEmpty() == true

    private fun update(data: EqualizerFragmentData) {
        compose {
            // remember keeps this flag across recompositions of this compose block. The settings
            // icon sets it to true, and DynamicCustomEq receives the same state object.
            val configure = remember {
                mutableStateOf(false)
            }
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    MiyToolbar(
                        title = R.string.equalizer_screen_title,
                        onNavigationIcon = GO_BACK,
                    ) {
                        Pusher()
                        MiyIcon(
                            iconRes = R.drawable.icon_questionmark,
                            onClick = {
                                showInfoDialog()
                            }
                        )
                        // customSelected is nullable, so null counts as not selected and hides the
                        // settings icon.
                        if (data.customSelected == true && data.customGains != null) {
                            InnerSpacer()
                            MiyIcon(
                                iconRes = R.drawable.ic_settings,
                                onClick = {
                                    configure.value = true
                                }
                            )
                        }
                        InnerSpacer()
                    }

                    if (data.isLoading) {
                        // If the fragment has no context, the Column content returns early and
                        // only the toolbar is shown.
                        LoadingAnimation(context = context ?: return@Column)
                    } else {
                        if (data.isCustomEq()) {
                            DynamicCustomEq(
                                presets = data.combinedPresets(),
                                data = data,
                                model = model,
                                configure = configure,
                            )
                        } else {
                            StaticEqPresets(
                                data = data.presets(),
                                onSelectPreset = model::onSelectPreset,
                            )
                        }
                    }
                }
            )
        }
    }

    private fun title(preset: EqualizerPreset): String {
        // Falls back to the enum name when no context is attached.
        return context?.let { EqualizerModule.label(preset, it) } ?: preset.name
    }

    /**
     * Because this when is used as an expression over the enum, any new EqualizerPreset value
     * needs a branch here or the code will not compile.
     */
    private fun getDescription(preset: EqualizerPreset): String = when (preset) {
        EqualizerPreset.Original -> getString(R.string.equalizer_original_description)
        EqualizerPreset.BassBoost -> getString(R.string.equalizer_bass_boost_description)
        EqualizerPreset.Warm -> getString(R.string.equalizer_warm_description)
        EqualizerPreset.SmoothTreble -> getString(R.string.equalizer_smooth_treble_description)
        EqualizerPreset.VShape -> getString(R.string.equalizer_v_shape_description)
        EqualizerPreset.Speech -> getString(R.string.equalizer_speech_description)
        EqualizerPreset.HiFi -> getString(R.string.equalizer_hifi_description)
    }

    private fun EqualizerFragmentData.combinedPresets(): List<EqualizerListItem.Preset> {
        val presets = presets()
            .filterIsInstance<EqualizerListItem.Preset>()

        // filterIsInstance drops the Divider and Space items. The first preset keeps its place,
        // the rest are sorted by label, and custom presets follow. For example, Original, Warm,
        // BassBoost becomes Original, BassBoost, Warm, then the customs.
        return presets.take(1) + presets.drop(1).sortedBy { it.label } + customPresets()
    }

    /**
     * Presets with blank names are skipped. A custom preset is marked selected when its gains
     * equal customGains and customSelected is true, so two custom presets with identical gains are
     * both marked.
     */
    private fun EqualizerFragmentData.customPresets(): List<EqualizerListItem.Preset.Custom> =
        customPreset.filterNot { it.name.isBlank() }.map { preset ->
            EqualizerListItem.Preset.Custom(
                gains = preset.gains,
                selected = preset.gains == customGains && customSelected == true,
                label = preset.name,
            )
        }

    private fun EqualizerFragmentData.presets(): List<EqualizerListItem> {
        // Presets are kept in enum order when data.preset contains them. A preset is selected if
        // it is presetSelected while customSelected is exactly false, or if it equals
        // matchedPreset. Each preset is followed by a Divider, and dropLast(1) removes the
        // trailing one before a Space is added. Two presets give Static, Divider, Static, Space.
        // No presets give only Space.
        return EqualizerPreset.values().filter(preset::contains)
            .flatMap { preset ->
                listOf(
                    EqualizerListItem.Preset.Static(
                        preset = preset,
                        selected = preset == presetSelected && customSelected == false || preset == matchedPreset,
                        label = title(preset),
                        description = getDescription(preset),
                    ),
                    EqualizerListItem.Divider,
                )
            }
            .dropLast(1) +
                EqualizerListItem.Space
    }
}
