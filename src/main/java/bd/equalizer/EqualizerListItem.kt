/*
 * Models the equalizer list rows: data-free spacer and divider rows, plus preset rows holding
 * either a fixed preset with a description or custom gains.
 */
package bd.equalizer

import bd.headphone.property.EqualizerPreset

sealed interface EqualizerListItem {
    object Space : EqualizerListItem

    /**
     * Both preset kinds expose selected and label, so callers can read them without checking the
     * kind.
     */
    sealed interface Preset : EqualizerListItem {
        val selected: Boolean
        val label: String

        data class Static(
            val preset: EqualizerPreset,
            override val selected: Boolean,
            override val label: String,
            val description: String,
        ) : Preset

        data class Custom(
            val gains: List<Int>,
            override val selected: Boolean,
            override val label: String,
        ) : Preset
    }

    object Divider : EqualizerListItem
}
