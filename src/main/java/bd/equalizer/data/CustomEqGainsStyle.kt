/*
 * Bundles how the gains curve is edited and drawn; every field has a default, giving a locked,
 * smooth, orange line whose fill fades to transparent.
 */
package bd.equalizer.data

import androidx.compose.ui.graphics.Color

data class CustomEqGainsStyle(
    val editMode: CustomEqEditMode = CustomEqEditMode.Lock,
    val pathColor: Color = Color(1f, 0.5f, 0f, 0.7f),
    val path: CustomEqPath = CustomEqPath.Smooth,
    val gradient: CustomEqGradient = CustomEqGradient.Drop,
    val gradientStart: Color = Color(1f, 0.375f, 0f, 0.5f),
    val gradientEnd: Color = Color(1f, 0.375f, 0f, 0f),
)
