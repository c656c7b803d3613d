/*
 * Renders a slider that edits a sensitivity level from 0 to 10. The slider position is kept in
 * local state while the user drags. The caller hears of the new level only when the drag ends.
 */
package bd.touchsettings.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Slider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import bd.styles.Caption
import bd.styles.MenuLabel
import bd.styles.MiyListItem
import bd.styles.Pusher
import bd.touchsettings.R

@Composable
fun Sensitivity(
    sensitivity: Int,
    changeSensitivity: (Int) -> Unit,
) {
    MiyListItem(backgroundColor = Color.Transparent) {
        // Slider works on 0..1, the stored sensitivity on 0..10
        val state = remember { mutableStateOf(sensitivity / 10f) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            MenuLabel(R.string.view_touch_description)
            // With steps = 9 there are 11 stops (0.0, 0.1 … 1.0), one for each level from 0 to 10.
            // Scaling back multiplies by 10, so 0.3 becomes 3.
            Slider(
                state.value, { state.value = it }, steps = 9,
                onValueChangeFinished = { changeSensitivity((state.value * 10).toInt()) },
            )
            // Places the two captions on one line under the slider, with Pusher between them.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Caption(R.string.touch_view_left_sensibility_label)
                Pusher()
                Caption(R.string.touch_view_right_sensibility_label)
            }
        }
    }
}
