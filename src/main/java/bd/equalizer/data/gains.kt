package bd.equalizer.data

import bd.headphone.property.EqualizerPreset

/**
 * The gains (1/60 dB, one per band of the five-band custom EQ) that stand for each fixed preset;
 * no preset has none.
 */
fun EqualizerPreset?.gains(): List<Int> = when (this) {
    // Units are 1/60 dB, so 60 is 1 dB and 360 is 6 dB.
    EqualizerPreset.Original -> listOf(0, 0, 0, 0, 0)
    EqualizerPreset.BassBoost -> listOf(360, 180, 0, 0, 0)
    EqualizerPreset.Warm -> listOf(180, 120, 0, -60, -120)
    EqualizerPreset.SmoothTreble -> listOf(0, 0, 0, -120, -240)
    EqualizerPreset.VShape -> listOf(240, 60, -120, 60, 240)
    EqualizerPreset.Speech -> listOf(-180, -60, 120, 180, 0)
    EqualizerPreset.HiFi -> listOf(120, 0, 0, 60, 120)
    // No preset gives no gains at all, not five zeros.
    null -> emptyList()
}
