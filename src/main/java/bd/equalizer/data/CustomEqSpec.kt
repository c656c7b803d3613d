package bd.equalizer.data

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Colours, label style and knob size of the custom equalizer canvas.
 */
data class CustomEqSpec(
    val backgroundColor: Color = Color.Unspecified,
    val labelColor: Color = Color.DarkGray,
    val gridLineColor: Color = Color.DarkGray,
    val baseLineColor: Color = Color.LightGray,
    val freqLineColor: Color = Color.Gray,
    val gainsStyle: CustomEqGainsStyle = CustomEqGainsStyle(),
    val labelStyle: TextStyle = TextStyle(color = labelColor, fontSize = 12.sp),
    val knobSize: Dp = 24.dp,
)
