/*
 * Holds a gain range and per-band entries, and derives label and draw-gain lists in entry order.
 */
package bd.equalizer.data

import androidx.compose.ui.geometry.Size

data class CustomEqItem(
    val min: Float,
    val max: Float,
    val step: Float,
    val entries: List<Data>,
) {
    val dbs = entries.map { it.gainLabel }
    val bands = entries.map { it.freqLabel }
    val gains = entries.map { it.drawGain }

    fun xs(canvas: Size): List<Float> {
        // Splits the width into size+1 slots, leaving a gap at both ends; width 500 with 4 entries
        // gives 100, 200, 300, 400.
        val xSize = canvas.width / (entries.size + 1)
        return entries.indices.map { (it + 1) * xSize }
    }

    data class Data(
        val gainLabel: String,
        val gain: Float,
        val drawGain: Float,
        val freqLabel: String,
    )
}
