/*
 * Returns a copy of fragment data with only customSelected replaced by the captured flag.
 */
package bd.equalizer

internal class CustomSelectedUpdate(
    private val customSelected: Boolean,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
    override fun invoke(update: EqualizerFragmentData) = update.copy(customSelected = customSelected)
}
