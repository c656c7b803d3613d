/*
 * Shows CustomEqCanvas in the preview with a fixed five-band sample whose gains span -6 to +6 in
 * steps of 0.5; each entry repeats its gain in both numeric arguments and has a text label on each
 * side.
 */
package bd.equalizer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import bd.equalizer.data.CustomEqItem

@Preview
@Composable
fun CustomEqPreview() {
    CustomEqCanvas(
        data = CustomEqItem(
            min = -6f,
            max = 6f,
            step = 0.5f,
            entries = listOf(
                CustomEqItem.Data("0.0 db", 0f, 0f, "60 Hz"),
                CustomEqItem.Data("+1.0 db", 1f, 1f, "240 Hz"),
                CustomEqItem.Data("-1.0 db", -1f, -1f, "1.0 kHz"),
                CustomEqItem.Data("+3.0 db", 3f, 3f, "3.5 kHz"),
                CustomEqItem.Data("+5.0 db", 5f, 5f, "16.0 kHz"),
            )
        )
    )
}
