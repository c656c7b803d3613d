/*
 * Renders a design-time preview of the equalizer screen's upper part: the toolbar, preset buttons
 * and band editor. It uses fixed sample data and passes no model callbacks. The annotations render
 * it at several font scales and, through the Preview entry, in a 425 by 650 dp box with a
 * background.
 */
package bd.equalizer.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale

import bd.equalizer.EqualizerFragmentData
import bd.equalizer.EqualizerListItem
import bd.equalizer.R
import bd.headphone.property.EqualizerPreset
import bd.styles.MenuSpacer
import bd.styles.MiyToolbar

import com.cyrefen.proto.BhpProtos

@PreviewFontScale @Preview(widthDp = 425, heightDp = 650, showBackground = true)
@Composable
fun EqualizerColumnPreview() {
    // Sample band data has five frequency bands and gains bounded from -360 to 360 with a step of
    // 30, which splits the 720-wide range into 24 steps.
    val data = EqualizerFragmentData(listOf(0, 60, 120, 180, 240), BhpProtos.BeyerSettingsMetaInfo.CustomEq.newBuilder()
        .addAllFreqBand(listOf(100, 200, 300, 400, 500))
        .setGainStep(30)
        .setGainRange(BhpProtos.BeyerSettingsMetaInfo.MinMaxIntegerRange.newBuilder()
            .setMin(-360)
            .setMax(360)
            .build())
        .build())
    val preset = EqualizerPreset.BassBoost
    // Six identical static entries show how PresetButtons lays out repeated items.
    val presets = listOf(
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"),
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"),
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"),
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"),
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"),
        EqualizerListItem.Preset.Static(preset, false, "Bass Boost", "Bass, what else?"))

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        MiyToolbar(title = R.string.equalizer_screen_title)
        MenuSpacer()
        PresetButtons(presets)
        MenuSpacer()
        CustomEq(data = data)
        MenuSpacer()
    }
}
