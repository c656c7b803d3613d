/*
 * Stores the chosen custom gains and marks custom as selected in a single copy, so both fields
 * change together.
 */
package bd.equalizer

internal class OnSelectCustomUpdate(
    private val gains: List<Int>,
) : (EqualizerFragmentData) -> EqualizerFragmentData {
    override fun invoke(update: EqualizerFragmentData) = update.copy(
        customGains = gains,
        customSelected = true,
    )
}
