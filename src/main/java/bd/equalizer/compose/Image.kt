/*
 * Maps each equalizer preset to its drawable resource. The when has no else branch, so it must
 * list every value, and any new preset needs its own line here.
 */
package bd.equalizer.compose

import bd.equalizer.R
import bd.headphone.property.EqualizerPreset

/** @return always valid ID */
val EqualizerPreset.image: Int
    get() = when (this) {
        EqualizerPreset.Original     -> R.drawable.images_eq_original
        EqualizerPreset.BassBoost    -> R.drawable.images_eq_bassboost
        EqualizerPreset.Warm         -> R.drawable.images_eq_warm
        EqualizerPreset.SmoothTreble -> R.drawable.images_eq_smoothtreble
        EqualizerPreset.VShape       -> R.drawable.images_eq_vshape
        EqualizerPreset.Speech       -> R.drawable.images_eq_voice
        EqualizerPreset.HiFi         -> R.drawable.images_eq_hifi
    }
