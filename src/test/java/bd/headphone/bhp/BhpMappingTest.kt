/*
 * Checks, in plain JVM tests, the mapping functions between BeyerSettings protos and the app's
 * property types, using device meta info that gives an intensity range of 20 to 120.
 */
package bd.headphone.bhp

import bd.headphone.property.AutoShutdown
import bd.headphone.property.EqualizerPreset
import bd.headphone.property.EqualizerState
import bd.headphone.property.LedBrightnessLevel
import bd.headphone.property.VoicePromptsGroup
import com.cyrefen.proto.BhpProtos.BeyerSettings
import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class BhpMappingTest {

    private val meta = BeyerSettingsMetaInfo.newBuilder()
        .setMimiIntensity(BeyerSettingsMetaInfo.MinMaxIntegerRange.newBuilder().setMin(20).setMax(120)).build()

    @Test
    fun mimiIntensityScalesToTheDeviceRangeAndClamps() {
        val settings = { raw: Int -> BeyerSettings.newBuilder().setMimiIntensity(raw).build() }
        // Raw 70 in 20..120 gives (70 − 20) / (120 − 20) = 0.5, and raw 500 clamps to 1.
        assertEquals(0.5f, settings(70).mimiIntensity(meta), 0.001f)
        assertEquals(1f, settings(500).mimiIntensity(meta), 0f)
        // In reverse, 20 + 0.5 × 100 = 70, and −1 clamps to the minimum of 20.
        assertEquals(70, meta.bhpIntensity(0.5f))
        assertEquals(20, meta.bhpIntensity(-1f))
        // no range from the device: 0..127
        assertEquals(127, BeyerSettingsMetaInfo.getDefaultInstance().bhpIntensity(1f))
    }

    @Test
    fun autoShutdownMinutesAreBucketedAndWrittenAsTheirLevel() {
        val level = { minutes: Int -> BeyerSettings.newBuilder().setAutoShutdownTimeoutMinutes(minutes).build().autoShutdown(meta) }
        // 5 and 6, and 15 and 16, sit on either side of a bucket border, while 0 alone means Off.
        assertEquals(listOf(AutoShutdown.Off, AutoShutdown.Fast, AutoShutdown.Medium, AutoShutdown.Medium, AutoShutdown.Slow),
            listOf(0, 5, 6, 15, 16).map(level))
        // Whatever minute count Medium is written as must bucket back to Medium.
        val written = BeyerSettings.newBuilder().apply { autoShutdown(AutoShutdown.Medium, meta) }.autoShutdownTimeoutMinutes
        assertEquals(AutoShutdown.Medium, level(written))
    }

    @Test
    fun disabledVoicePromptGroupsAndLedLevelsSurviveARoundTrip() {
        val disabled = setOf(VoicePromptsGroup.Battery, VoicePromptsGroup.Connection)
        // Disabled groups survive the trip through the BHP group form, and every LED level maps to
        // its dimming and back.
        assertEquals(disabled, toBhpVpGroup(disabled).asBdProperty())
        LedBrightnessLevel.values().forEach { assertEquals(it, toBhpLedDimming(it).ledBrightnessLevel) }
    }

    @Test
    fun equalizerPresetsFollowTheAvailableBankMask() {
        // Mask 0b101 has two bits set, and the expected available presets are exactly Original and
        // Warm.
        val available = BeyerSettingsMetaInfo.EnumBitmask.newBuilder().setEnumBitmask(0b101).build()
        val state = BeyerSettings.UserEQBank.warm.asEqualizerState(available)
        assertEquals(EqualizerState(true, EqualizerPreset.Warm, setOf(EqualizerPreset.Original, EqualizerPreset.Warm)), state)
        // A disabled state maps to bank off, whatever preset it holds.
        assertEquals(BeyerSettings.UserEQBank.off, asBhpEqBank(state.copy(enabled = false)))
    }
}
