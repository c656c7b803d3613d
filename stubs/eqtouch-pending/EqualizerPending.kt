// Stand-in for the two pieces of bd.equalizer that the settings screen uses, until branch eqtouch
// (which builds bd/equalizer) is merged: then delete this folder and its two pom lines.
package bd.equalizer

import android.content.Context
import bd.headphone.property.EqualizerPreset

object EqualizerModule {
    fun label(preset: EqualizerPreset, context: Context): String = preset.name
}
