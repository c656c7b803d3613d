package bd.equalizer

import android.view.MotionEvent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import bd.equalizer.data.CustomEqEditMode
import kotlin.math.roundToInt

/**
 * Turns touches on the custom EQ canvas into gains: a touch picks the band under it (Lock keeps
 * that band for the whole drag, Paint follows the finger), its height sets the band's gain in
 * gain steps within the headphone's range. While dragging, [onGains] gets the drawn gains; on
 * release [onSelectCustom] gets the final ones.
 */
class EditGains(
    private val onEditing: (Boolean) -> Unit,
    private val onSelectGain: (Int) -> Unit,
    private val onSelectCustom: (List<Int>) -> Unit,
    private val onGains: (List<Int>, Boolean) -> Unit,
) {
    private var canvas = Size.Zero
    private var labels = IntSize.Zero
    private var band: Int? = null
    private var gains: List<Int>? = null

    /** [canvas] is the graph area, [labels] the label height the canvas reserves around it. */
    fun onCustomEqLayout(canvas: Size, labels: IntSize) {
        this.canvas = canvas
        this.labels = labels
    }

    fun onCustomEqChange(event: MotionEvent, data: EqualizerFragmentData) {
        val meta = data.customMeta ?: return
        // During a drag each move builds on the gains drawn so far; only the first touch starts
        // from the edit gains.
        val current = gains ?: data.editGains ?: return
        if (current.isEmpty() || canvas.width <= 0f || canvas.height <= 0f) return
        // Bands sit at x = (i + 1) * width / (bands + 1), and the nearest wins; touches past
        // either end pick the edge band. With width 600 and 5 bands, x 250 gives 2.5, which rounds
        // to 3, so band 2.
        val touched = ((event.x / (canvas.width / (current.size + 1))).roundToInt() - 1).coerceIn(current.indices)
        val middle = canvas.height / 2
        val step = meta.gainStep.coerceAtLeast(1)
        // The centre is 0 and the top is gainRange.max, after shifting y by half the label height,
        // rounded to whole steps. With height 400, max 720, step 60 and shifted y 100, (200 - 100)
        // / 200 * 720 / 60 = 6 steps, so 360.
        val gain = ((middle - (event.y - labels.height / 2f)) / middle * meta.gainRange.max / step).roundToInt() * step
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                onEditing(true)
                val edited = if (data.config.editMode == CustomEqEditMode.Lock) band ?: touched else touched
                band = edited
                onSelectGain(edited)
                gains = current.toMutableList().also { it[edited] = gain.coerceIn(meta.gainRange.min, meta.gainRange.max) }
                onGains(gains!!, true)
            }
            MotionEvent.ACTION_UP -> {
                // Here current is the last drawn gains, or the edit gains when the finger never
                // moved.
                onGains(current, false)
                onEditing(false)
                band = null
                gains = null
                onSelectCustom(current)
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel shows the edit gains again, dropping the drag, and sends nothing to
                // onSelectCustom.
                onGains(data.editGains ?: current, false)
                onEditing(false)
                band = null
                gains = null
            }
        }
    }
}
