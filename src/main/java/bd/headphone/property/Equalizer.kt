package bd.headphone.property

import com.cyrefen.proto.BhpProtos.BeyerSettingsMetaInfo.CustomEq

/**
 * Declaration order fixes the ordinals.
 */
enum class EqualizerPreset { Original, BassBoost, Warm, SmoothTreble, VShape, Speech, HiFi }

/**
 * [available] holds the presets the headphone offers; [allowed] is the same set.
 */
data class EqualizerState(val enabled: Boolean, val preset: EqualizerPreset, val available: Set<EqualizerPreset> = emptySet()) {
    /**
     * Always equal to [available]; with the default empty set no preset is allowed.
     */
    val allowed get() = available
}

/**
 * Custom EQ gains, one per band of [meta].
 */
data class CustomEqData(val gains: List<Int>, val meta: CustomEq)
