/*
 * Wires the equalizer feature into the host app. The host sets the two callbacks, init registers a
 * factory for the preset repository, and label maps each preset to its localized name.
 */
package bd.equalizer

import android.content.Context
import bd.headphone.property.EqualizerPreset
import bd.utils.QuickStorage
import bx.sting.Registry

object EqualizerModule {

    /**
     * This must be assigned before resolve runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var onResolve: (Class<*>) -> Any
    lateinit var onTrack: (Any) -> Unit

    /**
     * This looks T up by its Class and casts the result to the reified T, so a wrong type fails at
     * this cast.
     */
    internal inline fun <reified T> resolve(): T {
        return onResolve(T::class.java) as T
    }

    fun init(registry: Registry): Registry {
        // The factory fetches QuickStorage from the same registry when it runs, so QuickStorage
        // must be registered by then.
        registry.register(EqualizerPresetRepository::class.java) {
            EqualizerPresetRepository(
                storage = registry.get(QuickStorage::class.java)
            )
        }

        return registry
    }

    /**
     * This when has no else branch, so it must cover every preset.
     */
    fun label(preset: EqualizerPreset, context: Context): String =
        when (preset) {
            EqualizerPreset.Original -> context.getString(R.string.equalizer_original_name)
            EqualizerPreset.BassBoost -> context.getString(R.string.equalizer_bass_boost_name)
            EqualizerPreset.Warm -> context.getString(R.string.equalizer_warm_name)
            EqualizerPreset.SmoothTreble -> context.getString(R.string.equalizer_smooth_treble_name)
            EqualizerPreset.VShape -> context.getString(R.string.equalizer_v_shape_name)
            EqualizerPreset.Speech -> context.getString(R.string.equalizer_speech_name)
            EqualizerPreset.HiFi -> context.getString(R.string.equalizer_hifi_name)
        }
}
