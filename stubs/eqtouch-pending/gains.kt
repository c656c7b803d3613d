// Stand-in until branch eqtouch is merged (see EqualizerPending.kt): no built-in preset matches.
package bd.equalizer.data

import bd.headphone.property.EqualizerPreset

fun EqualizerPreset?.gains(): List<Int> = emptyList()
