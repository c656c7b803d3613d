/*
 * Converts the fragment's equalizer state into a drawable item and style spec and passes both to
 * CustomEqCanvas, along with the layout and touch callbacks. Stored gains are divided by 60 to get
 * the dB values shown. Each band gets a gain label and a frequency label. While a touch is recent,
 * the drawn gains replace the stored ones for the curve, but the labels keep the stored values.
 */
package bd.equalizer.compose

import android.view.MotionEvent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntSize
import bd.equalizer.EqualizerFragmentData
import bd.equalizer.R
import bd.equalizer.data.CustomEqItem
import bd.equalizer.data.CustomEqSpec
import bx.system.Clock

@Composable
fun CustomEq(
    modifier: Modifier = Modifier,
    data: EqualizerFragmentData,
    onCustomEqLayout: (Size, IntSize) -> Unit = { _, _ -> },
    onCustomEqChange: (MotionEvent) -> Unit = {}
) {
    // Nothing is composed until customMeta exists, since band frequencies, gain range and step all
    // come from it.
    val customMeta = data.customMeta ?: return

    // When editGains is null, five zero gains are used, so five flat bands are shown.
    val editGains = data.editGains ?: listOf(0, 0, 0, 0, 0)
    // drawn gains are only used while the user interacted within the last 200 ms
    val gains = (
            (data.drawGains?.takeIf {
                data.interacting?.isAfter(Clock().instant().minusMillis(200L)) ?: false
            }) ?: editGains
            )

    val itemDataList = editGains.mapIndexed { i, gain ->
        val db = gain.toFloat() / 60f
        val editDb = gains[i].toFloat() / 60f
        val freqHz = customMeta.freqBandList[i]
        // For example, a stored gain of 120 gives 2.0 and the label "+2.0"; zero and negative
        // values get no added plus sign.
        val dbStr = if (db > 0) "+$db" else "$db"
        CustomEqItem.Data(
            stringResource(id = R.string.equalizer_label_db, dbStr),
            db,
            editDb,
            if (freqHz / 1000f >= 1f)
                stringResource(id = R.string.equalizer_label_freq_khz, freqHz / 1000f)
            else
                stringResource(id = R.string.equalizer_label_freq_hz, freqHz)
        )
    }

    val item = CustomEqItem(
        customMeta.gainRange.min.toFloat() / 60f,
        customMeta.gainRange.max.toFloat() / 60f,
        customMeta.gainStep.toFloat() / 60f,
        itemDataList
    )

    val spec = CustomEqSpec(
        Color.Unspecified,
        Color.DarkGray,
        if (isSystemInDarkTheme()) Color.Black else Color.DarkGray,
        if (isSystemInDarkTheme()) Color(0xA0000000) else Color.LightGray,
        MaterialTheme.colors.primary,
        gainsStyle = data.config.copy(
            pathColor = MaterialTheme.colors.primary
        ),
    )
    CustomEqCanvas(
        modifier,
        rememberTextMeasurer(),
        item,
        spec,
        onCustomEqLayout,
        onCustomEqChange
    )
}
